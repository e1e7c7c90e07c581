/*
 * Fetches a user's profile from the game agent server by filling in hooks of BaseJSONClient.
 * collectParameters turns XMUserInfoParams into a key-value map, getUrl names the endpoint, and
 * getResult turns the JSON reply into an XMUserInfoResult. Both message hooks return null.
 */
package com.torberio.game.proxy;

import android.app.Activity;

import com.torberio.game.proxy.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户登录信息的类
 * 
 * 
 */
@SuppressWarnings("all")
public class XMUserInfoGetter extends BaseJSONClient<XMUserInfoParams, XMUserInfoResult> {
    /**
     * The %HOSTURL% placeholder is returned as written; this class does not replace it.
     */
    private static final String URL = "https://%HOSTURL%/game_agent/getXMUserInfo";
    private Activity            context;

    public XMUserInfoGetter(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    Map<String, String> collectParameters(XMUserInfoParams params) {
        LogUtils.d("user id: " + params.getUserId());
        Map<String, String> resultMap = new HashMap<String, String>();
        resultMap.put("channel", params.getChannel());
        resultMap.put("token", params.getToken());

        String userKey = params.getUserId();
        // userId is optional and is left out of the map when null, while channel, token and
        // productCode are always put, even as null values.
        if (userKey != null) {
            resultMap.put("userId", userKey);
        }

        resultMap.put("productCode", params.getProductCode());

        String sdkVersion = XMUtils.getManifestMeta(context, "ljSdkVersion");
        // Each manifest value is sent only when it is present and non-empty; "".equals is
        // null-safe, so the order of the two tests does not matter.
        if (!"".equals(sdkVersion) && sdkVersion != null) {
            resultMap.put("version", sdkVersion);
        }

        String ljClientVersion = XMUtils.getManifestMeta(context, "LJ_CLIENT_VERSION");
        if (!"".equals(ljClientVersion) && ljClientVersion != null) {
            resultMap.put("LJ_CLIENT_VERSION", ljClientVersion);
        }

        String ljServerVersion = XMUtils.getManifestMeta(context, "LJ_SERVER_VERSION");
        if (!"".equals(ljServerVersion) && ljServerVersion != null) {
            resultMap.put("LJ_SERVER_VERSION", ljServerVersion);
        }

        resultMap.put("terminal", XMUtils.getTerminalInfo(context).toString());

        return resultMap;
    }

    @Override
    String getUrl() {
        return URL;
    }

    @Override
    String getLoadingMessage() {
        return null;
    }

    @Override
    String getFailedMessage() {
        return null;
    }

    @Override
    XMUserInfoResult getResult(JSONObject object) {
        try {
            // Only userId is required: getString throws when it is missing, and the method then
            // returns null. optString turns a missing token, username or channelUserId into an
            // empty string instead.
            String userId = object.getString("userId"),
                    token = object.optString("token"),
                    username = object.optString("username"),
                    channelUserId=object.optString("channelUserId");
            XMUserInfoResult result = new XMUserInfoResult(userId, token);
            result.setUserName(username);
            result.setChannelUserId(channelUserId);
            // The full reply is kept so callers can read server fields beyond the four parsed here
            // through the extra getters.
            result.setJSONObject(object);
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.e("Don't find userId in userinfo:" + e.getMessage());
            return null;
        }
    }
}
