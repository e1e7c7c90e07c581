/*
 * Deprecated lookup of a channel user from a login token. The token goes out with the channel and
 * productCode, and getResult builds an XMUser from the userId in the JSON reply. The token is kept
 * in a field between the two steps, so collectParameters must run on the same instance before
 * getResult, and one instance can serve only one request at a time.
 */
package com.torberio.game.proxy;

import android.app.Activity;

import com.torberio.game.proxy.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据登陆参数获取渠道用户信息
 * 
 * @deprecated
 * 
 */
@Deprecated
public class XMLoginInfoGetter extends BaseJSONClient<String, XMUser> {
	private static final String URL = "http://%HOSTURL%/game_agent/getUserInfo";
	private Activity context;
	private String token;

	public XMLoginInfoGetter(Activity context) {
		super(context);
		this.context = context;
	}

	@Override
	Map<String, String> collectParameters(String token) {
		this.token = token;
		Map<String, String> resultMap = new HashMap<String, String>();
		resultMap.put("channel", XMUtils.getChannel(context));
		resultMap.put("token", token);
		resultMap.put("productCode", XMUtils.getProductCode(context));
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
	XMUser getResult(JSONObject json) {
		try {
			String uid = json.getString("userId");
			// Channel "abc" and userId "42" give the user id "abc_42".
			return new XMUser(XMUtils.getChannel(context) + "_" + uid,
					XMUtils.getChannel(context), token, null,
					XMUtils.getProductCode(context));
		} catch (JSONException e) {
			LogUtils.e("get login info no userId", e);
			return null;
		}
	}

}
