/*
 * Holds the three values XMUpdateObserver sends as channelCode, versionCode and packageId; they
 * are set once in the constructor, are not checked, and may be null.
 */
package com.torberio.game.proxy;

public class XMUpdateObserverParams {
	private String channelCode;
	private String versionCode;
	private String packageId;

	public String getChannelCode() {
		return channelCode;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public String getPackageId() {
		return packageId;
	}

	public XMUpdateObserverParams(String channelCode, String versionCode, String packageId) {
		this.channelCode = channelCode;
		this.versionCode = versionCode;
		this.packageId = packageId;
	}
}
