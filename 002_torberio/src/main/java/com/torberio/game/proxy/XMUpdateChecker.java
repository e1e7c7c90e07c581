/*
 * Asks the remote update endpoint whether a newer package exists, as a BaseJSONClient subclass.
 * collectParameters sends the channel, package name, product code, version code and the MD5 of the
 * installed package file. getResult turns the JSON reply into an XMUpdateResult, including
 * optional patch fields. Loading and failure messages come from the setters when set, else from
 * string resources.
 */
package com.torberio.game.proxy;

import android.app.Activity;
import android.util.Log;

import com.torberio.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class XMUpdateChecker extends
		BaseJSONClient<XMUpdateParams, XMUpdateResult> {

	private static final String URL = "https://gameproxy.vendor.example/game_agent/judgeUpdate";
	private static final String DEV_URL = "https://internal.vendor.example/game_agent/judgeUpdate";
	
	private Activity context;
	private String loadingMessage;
	private String failedMessage;

	public XMUpdateChecker(Activity context) {
		super(context);
		this.context = context;
	}
	
	public void setLoadingMessage(String loadingMessage) {
		this.loadingMessage = loadingMessage;
	}
	
	public void setFailedMessage(String failedMessage) {
		this.failedMessage = failedMessage;
	}

	@Override
	Map<String, String> collectParameters(XMUpdateParams params) {
		// getPackageCodePath names the installed APK file; its MD5 lets the server tell which
		// exact build is installed.
		String path = context.getPackageCodePath();
		String md5 = XMUtils.getMD5HexOfFile(path);
		Map<String, String> map = new HashMap<String, String>();
		map.put("channelCode", params.getChannel());
		map.put("packageName", params.getPackageName());
		map.put("productCode", XMUtils.getProductCode(context));
		map.put("versionCode", params.getVersionCode());
		map.put("apkMd5",md5);
		return map;
	}

	@Override
	XMUpdateResult getResult(JSONObject json) {
		// A missing or non-boolean isUpdate gives null, meaning no usable answer.
		boolean hasUpdate = false;
		boolean isForce = false;
		String updateDesc = null;
		String updateUrl = null;
		try {
			hasUpdate = json.getBoolean("isUpdate");
		} catch (JSONException e) {
			Log.e("XM", "fail to get update result", e);
			return null;
		}
		try {
			// Read in order, so one failure leaves the later fields at their defaults. For
			// example, a missing updateDesc leaves updateUrl null even when apkUrl is present.
			isForce = json.getBoolean("isForce");
			updateDesc = json.getString("updateDesc");
			updateUrl = json.getString("apkUrl");
		} catch (JSONException e) {
			// Logged only when an update is offered, since a no-update reply may omit these
			// fields.
			if (hasUpdate) {
				Log.e("XM", "fail to get update check other field", e);
			}
		}
		XMUpdateResult result = new XMUpdateResult(hasUpdate, isForce, updateUrl, updateDesc);
		// Each patch field is read on its own and is null when absent.
		result.setBspatchMD5(getStringFromJsonSafe(json, "bspatchMd5"));
		result.setBspatchUrl(getStringFromJsonSafe(json, "bspatchUrl"));
		result.setOldApkMD5(getStringFromJsonSafe(json, "oldApkMd5"));
		result.setNewApkMD5(getStringFromJsonSafe(json, "newApkMd5"));
		return result;
	}
	
	/**
	 * Catches any exception and returns null, so optional keys never abort parsing.
	 */
	private String getStringFromJsonSafe(JSONObject json, String key) {
		String result = null;
		try {
			result = json.getString(key);
		} catch (Exception e) {/* do nothing */}
		return result;
	}

	@Override
	String getLoadingMessage() {
		// Null means no override was set, so the string resource is used.
		if (loadingMessage == null) {
			return context.getString(R.string.xm_check_update_loading);
		} else {
			return loadingMessage;
		}
	}

	@Override
	String getFailedMessage() {
		if (failedMessage == null) {
			return context.getString(R.string.xm_check_update_failed);
		} else {
			return failedMessage;
		}
	}

	@Override
	String getUrl() {
		// Chosen on every call from the current environment.
		if (XMEnvironment.getInstance().isDevEnvironment()) {
			return DEV_URL;
		} else {
			return URL;
		}
	}

}
