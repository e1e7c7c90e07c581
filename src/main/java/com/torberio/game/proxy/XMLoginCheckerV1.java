/*
 * Login check for a user. collectParameters turns an XMUser into a form of channelId, token and
 * userId, getUrl gives the checkLogin address, and parseResponse decodes the reply bytes as UTF-8.
 * getResult passes that text back unchanged, so whoever drives the base class sees the server's
 * raw answer.
 */
package com.torberio.game.proxy;

import android.app.Activity;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 进行游戏登陆验证，不会对返回结果值做特殊判断。
 *
 */
public class XMLoginCheckerV1 extends BaseHttpClient<XMUser, String, String> {
    private static final String URL = "http://%HOSTURL%/game_agent/checkLogin";
    private Activity context;

    public XMLoginCheckerV1(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    Map<String, String> collectParameters(XMUser user) {
        Map<String, String> resultMap = new HashMap<String, String>();
        resultMap.put("channelId", user.getChannelID());
        resultMap.put("token", user.getToken());
        resultMap.put("userId", user.getUserID());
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
    String getResult(String result) {
        return result;
    }

    @Override
    String parseResponse(byte[] content) {
        try {
            // If the charset name is rejected, this returns null instead of throwing, so a
            // decoding failure shows up as a null result.
            return new String(content, "utf8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

}
