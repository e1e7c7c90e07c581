/*
 * Login first runs an APK update check and calls the subclass's doLogin only once the updater
 * reports that no update is available; relogin skips the check and goes straight to doRelogin.
 */
package com.torberio.game.proxy;

import android.app.Activity;

public abstract class AbstractUpdaterXMLoginer implements XMLoginer {

	@Override
	public void login(final Activity context, final XMLoginCallBack loginCallBack, final String channel) {
		XMApkUpdater updater = new XMApkUpdater();
		// Only onNoUpdateAvailable is overridden here, so doLogin runs only from that path.
		updater.updateApkIfNeeded(context, new XMApkUpdater.XMApkUpdateCallback() {
			
			@Override
			public void onNoUpdateAvailable() {
				doLogin(context, loginCallBack, channel);
			}
		});

	}

	@Override
	public void relogin(final Activity context, final XMLoginCallBack loginCallBack, final String channel) {
		doRelogin(context, loginCallBack, channel);

	}

	abstract void doLogin(final Activity context, final XMLoginCallBack loginCallBack, String channel);

	abstract void doRelogin(final Activity context, final XMLoginCallBack loginCallBack, String channel);

}
