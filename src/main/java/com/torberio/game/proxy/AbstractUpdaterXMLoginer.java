/*
 * Checks for an APK update before the first login and only then hands control to the subclass's
 * doLogin. Relogin skips the update check entirely. If the update fails, the flow stops there and
 * doLogin is not called.
 */
package com.torberio.game.proxy;

import android.app.Activity;

public abstract class AbstractUpdaterXMLoginer implements XMLoginer {
	@Override
	public void login(final Activity context, final XMLoginCallBack loginCallBack, final String channel) {
        XMApkUpdater updater = new XMApkUpdater();
        updater.updateApkIfNeeded(context, new XMApkUpdater.XMApkUpdateCallback() {

			@Override
			public void onUpdateFail(String message) {
				// do nothing
			}
			
			@Override
			public void onNoUpdateAvailable() {
				// doLogin runs only when the updater reports no update available, so an update
				// that is found or applied never reaches login from here.
				doLogin(context,loginCallBack,channel);
			}
		});		
		
	}

	@Override
	public void relogin(final Activity context, final XMLoginCallBack loginCallBack, final String channel) {
		doRelogin(context, loginCallBack, channel);		
	}
	
	/**
	 * Package-private hooks, so implementing subclasses must live in this package.
	 */
	abstract void doLogin(final Activity context, final XMLoginCallBack loginCallBack, final String channel);
	abstract void doRelogin(final Activity context, final XMLoginCallBack loginCallBack, final String channel);
}
