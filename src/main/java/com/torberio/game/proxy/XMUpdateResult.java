/*
 * Holds the outcome of an update check: whether an update exists, whether it is forced, a full
 * download URL with its description, and optional patch details with MD5 values, sizes and a
 * version name. The constructor fixes the four core values, which have no setters; the patch, size
 * and version fields are filled afterwards through setters.
 */
package com.torberio.game.proxy;

public class XMUpdateResult {
	private boolean hasUpdate;
	private boolean isForce;
	private String updateUrl;
	private String updateDesciption;
	private String bspatchUrl;
	/**
	 * bspatchMD5, oldApkMD5 and newApkMD5 stay null until their setters run.
	 */
	private String bspatchMD5;
	private String oldApkMD5;
	private String newApkMD5;
	/**
	 * Both sizes stay 0 until setApkSize or setPatchSize is called.
	 */
	private long apkSize;
	private long patchSize;
	private String versionName;
	

	public boolean isHasUpdate() {
		return hasUpdate;
	}

	public boolean isForce() {
		return isForce;
	}

	public String getUpdateUrl() {
		return updateUrl;
	}

	public String getUpdateDesciption() {
		return updateDesciption;
	}
	
	public String getVersionName() {
		return versionName;
	}

	public long getApkSize() {
		return apkSize;
	}

	public long getPatchSize() {
		return patchSize;
	}


	public String getBspatchUrl() {
		return bspatchUrl;
	}
	
	public void setBspatchUrl(String url) {
		bspatchUrl = url;
	}

	public String getBspatchMD5() {
		return bspatchMD5;
	}

	public void setBspatchMD5(String bspatchMD5) {
		this.bspatchMD5 = bspatchMD5;
	}

	public String getOldApkMD5() {
		return oldApkMD5;
	}

	public void setOldApkMD5(String oldApkMD5) {
		this.oldApkMD5 = oldApkMD5;
	}

	public String getNewApkMD5() {
		return newApkMD5;
	}

	public void setNewApkMD5(String newApkMD5) {
		this.newApkMD5 = newApkMD5;
	}
	
	
	public void setApkSize(long apkSize) {
		this.apkSize = apkSize;
	}

	public void setPatchSize(long patchSize) {
		this.patchSize = patchSize;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	/**
	 * Every field not passed here keeps its Java default, null or 0.
	 */
	public XMUpdateResult(boolean hasUpdate, boolean isForce, String updateUrl, String updateDescription) {
		super();
		this.hasUpdate = hasUpdate;
		this.isForce = isForce;
		this.updateUrl = updateUrl;
		this.updateDesciption = updateDescription;
	}

	

}
