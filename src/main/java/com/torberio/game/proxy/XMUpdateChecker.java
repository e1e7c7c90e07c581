/*
 * Asks the game_agent checkUpdate endpoint whether a newer build exists, plugging into
 * BaseJSONClient by supplying the URL, the request parameters and a parser for the JSON reply. The
 * request carries the channel, package name, product code, version code and the MD5 of the
 * installed package file. The reply becomes an XMUpdateResult holding full-package fields plus
 * optional patch fields: bspatch URL and MD5, old and new APK MD5, sizes and version name.
 */
package com.torberio.game.proxy;

import android.app.Activity;

import com.torberio.game.proxy.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class XMUpdateChecker extends BaseJSONClient<XMUpdateParams, XMUpdateResult> {

	private static final String URL = "https://%HOSTURL%/game_agent/checkUpdate";
	private String loadingMessage;
	private String failedMessage;
	private Activity context;

	public XMUpdateChecker(Activity context) {
		super(context);
		this.context = context;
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
	
	public void setLoadingMessage(String loadingMessage) {
		this.loadingMessage = loadingMessage;
	}

	public void setFailedMessage(String failedMessage) {
		this.failedMessage = failedMessage;
	}

	@Override
	Map<String, String> collectParameters(XMUpdateParams params) {
		// getPackageCodePath gives the path of the installed package file, so apkMd5 identifies
		// the exact build present on the device.
		String path = context.getPackageCodePath();
		String md5 = XMUtils.getMD5HexOfFile(path);

		Map<String, String> map = new HashMap<String, String>();
		map.put("channelCode", params.getChannel());
		map.put("packageName", params.getPackageName());
		map.put("productCode", XMUtils.getProductCode(context));
		map.put("versionCode", params.getVersionCode());
		map.put("apkMd5", md5);
		return map;
	}

	@Override
	XMUpdateResult getResult(JSONObject json) {
		boolean isUpdate = false;
		boolean isForce = false;
		String updateDesc = "";
		String apkUrl = "";
		// isUpdate is the one required field: if it is missing or not a boolean, the reply is
		// treated as unusable and null is returned.
		try {
			isUpdate = json.getBoolean("isUpdate");
		} catch (JSONException e) {
			LogUtils.e("Fail To Get Update Result", e);
			return null;
		}
		// The three fields share one try block, so if isForce is missing, updateDesc and apkUrl
		// stay empty even when the reply contains them; the error is logged only when an update is
		// offered.
		try {
			isForce = json.getBoolean("isForce");
			updateDesc = json.getString("updateDesc");
			apkUrl = json.getString("apkUrl");
		} catch (JSONException e) {
			if(isUpdate) {
				LogUtils.e("fail to get update check other field", e);
			}
		}
		XMUpdateResult result = new XMUpdateResult(isUpdate, isForce, apkUrl, updateDesc);
		String bspatchMD5 = getStringFromJsonSafe(json, "bspatchMd5");
		result.setBspatchMD5(bspatchMD5);
		String bspatchUrl = getStringFromJsonSafe(json, "bspatchUrl");
		result.setBspatchUrl(bspatchUrl);
		String oldApkMd5 = getStringFromJsonSafe(json, "oldApkMd5");
		result.setOldApkMD5(oldApkMd5);
		String newApkMd5 = getStringFromJsonSafe(json, "newApkMd5");
		result.setNewApkMD5(newApkMd5);
		String apkSize = getStringFromJsonSafe(json, "apkSize");
		String patchSize = getStringFromJsonSafe(json, "patchSize");
		String versionName = getStringFromJsonSafe(json, "versionName");
		result.setVersionName(versionName);
		// A missing size becomes 0, while a present but non-numeric value makes Long.parseLong
		// throw NumberFormatException.
		result.setApkSize(Long.parseLong(apkSize == null ? "0" : apkSize));
		result.setPatchSize(Long.parseLong(patchSize == null ? "0" : patchSize));
		if(versionName == null){
			result.setVersionName("");
		}
		return result;
	}
	
	/**
	 * Returns null for a missing key instead of throwing; JSONObject.getString converts non-string
	 * values to text, so an apkSize sent as the number 1024 comes back as "1024".
	 */
	private String getStringFromJsonSafe(JSONObject json, String key) {
		String result = null;
		try {
			result = json.getString(key);
		}catch(Exception e) {
		}
		
		return result;
	}

}
