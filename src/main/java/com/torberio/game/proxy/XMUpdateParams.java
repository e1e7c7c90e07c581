/*
 * Holds the installed app's package name, channel, version name and version code for an update
 * check; XMUpdateChecker sends all of them except versionName.
 */
package com.torberio.game.proxy;

public class XMUpdateParams {
	
	private String packageName;
	private String channel;
	private String versionName;
	private String versionCode;

	public String getChannel() {
		return channel;
	}

	public String getPackageName() {
		return packageName;
	}
	
	public String getVersionCode() {
		return versionCode;
	}
	
	public String getVersionName() {
		return versionName;
	}
	
	/**
	 * versionName precedes versionCode; both are strings, so swapping them compiles silently.
	 */
	public XMUpdateParams(String packageName, String channel, String versionName, String versionCode) {
		this.packageName = packageName;
		this.channel = channel;
		this.versionCode = versionCode;
		this.versionName = versionName;
	}
}
