/*
 * Checks a channel login with the server. collectParameters sends channelId, token and userId and
 * keeps the user. getResult then builds a new XMUser from the returned userId plus that user's
 * channel, token, name and the product code, so it must run after collectParameters. A response
 * without userId is logged and yields null.
 */
package com.torberio.game.proxy;

import android.app.Activity;

import com.torberio.game.proxy.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class XMLoginChecker extends BaseJSONClient<XMUser, XMUser> {
	private static final String URL = "https://%HOSTURL%/game_agent/checkLoginV2";

	private Activity context;
	private XMUser user;

	public XMLoginChecker(Activity context) {
		super(context);
		this.context = context;
	}

	@Override
	Map<String, String> collectParameters(XMUser user) {
		this.user = user;
		Map<String, String> resultMap = new HashMap<String, String>();
		resultMap.put("channelId", user.getChannelID());
		resultMap.put("token", user.getToken());
		resultMap.put("userId", user.getUserID());
		return resultMap;
	}

	@Override
	XMUser getResult(JSONObject jsonObject) {
		String userId = null;
		try {
			userId = jsonObject.getString("userId");
		} catch (JSONException e) {
			LogUtils.e("login check failed ", e);
		}
		if (userId != null) {
			return new XMUser(userId, user.getChannelID(), user.getToken(),
					user.getUsername(), XMUtils.getProductCode(context));
		}
		return null;
	}

	@Override
	String getUrl() {
		return URL;
	}

	@Override
	String getLoadingMessage() {
		// Returns null for both the loading message and the failure message.
		return null;
	}

	@Override
	String getFailedMessage() {
		return null;
	}
}
