/*
 * Application subclass whose onCreate only calls the superclass, adding no setup.
 */
package com.torberio.game.proxy;

import android.app.Application;

public class XMCrashApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
	}

}
