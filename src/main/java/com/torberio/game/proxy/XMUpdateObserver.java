/*
 * Queries the game_agent preCheckUpdate endpoint with the channel code, version code and package
 * id from XMUpdateObserverParams. It turns the reply's status and message into an
 * XMUpdateObserverResult. A reply missing either field yields null rather than a result.
 */
package com.torberio.game.proxy;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class XMUpdateObserver extends BaseJSONClient<XMUpdateObserverParams, XMUpdateObserverResult>{
	
	private static final String URL = "http://%HOSTURL%/game_agent/preCheckUpdate";

	public XMUpdateObserver(Activity context) {
		super(context);
	}

	@Override
	Map<String, String> collectParameters(XMUpdateObserverParams params) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("channelCode", params.getChannelCode());
		map.put("versionCode", params.getVersionCode());
		map.put("packageId", params.getPackageId());
		return map;
	}

	@Override
	XMUpdateObserverResult getResult(JSONObject json) {
		// The default of true never reaches a result, because a missing status returns null before
		// the result is constructed.
		boolean isNeedUpdate = true;
		String message = null;
		try {
			isNeedUpdate = json.getBoolean("status");
			message = json.getString("message");
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return new XMUpdateObserverResult(isNeedUpdate, message);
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
	String getUrl() {
		return URL;
	}

}
