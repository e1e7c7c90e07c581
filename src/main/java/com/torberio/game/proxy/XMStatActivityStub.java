/*
 * Forwards most Activity lifecycle callbacks to the shared XMStatSDK instance, logging the
 * activity's class name before each call. onCreate also records the current screen orientation in
 * the static XMUtils.isLandscape flag, which other code can read after creation. onActivityResult
 * and onNewIntent only log and pass nothing to the SDK, while onStart forwards without logging.
 */
package com.torberio.game.proxy;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.torberio.game.proxy.stat.XMStatSDK;
import com.torberio.game.proxy.util.LogUtils;

public class XMStatActivityStub implements XMActivityStub {
	
	@Override
	public void applicationInit(Activity context) {
		LogUtils.i("CurrentActivity = " + context.getClass().getName() + "....applicationInit");
		XMStatSDK.getInstance().applicationInit(context);
	}

	@Override
	public void onCreate(Activity context) {
		LogUtils.i("CurrentActivity = " + context.getClass().getName() + "....onCreate");
		XMStatSDK.getInstance().onCreate(context);
		// Orientation is read from the current resource configuration; when it is neither
		// landscape nor portrait, for example ORIENTATION_UNDEFINED, isLandscape keeps whatever
		// value it already had.
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			LogUtils.i("landscape");
			XMUtils.isLandscape = true;
		} else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			LogUtils.i("portrait");
			XMUtils.isLandscape = false;
		}
	}

	@Override
	public void onStop(Activity context) {
		LogUtils.i("CurrentActivity = " + context.getClass().getName() + "....onStop");
		XMStatSDK.getInstance().onStop(context);
	}

	@Override
	public void onResume(Activity context) {
		LogUtils.i("CurrentActivity = " + context.getClass().getName() + "....onResume");
		XMStatSDK.getInstance().onResume(context);
	}

	@Override
	public void onPause(Activity context) {
		LogUtils.i("CurrentActivity = " + context.getClass().getName() + "....onPause");
		XMStatSDK.getInstance().onPause(context);
	}

	@Override
	public void onRestart(Activity context) {
		LogUtils.i("CurrentActivity = " + context.getClass().getName() + "....onRestart");
		XMStatSDK.getInstance().onRestart(context);
	}

	@Override
	public void onDestroy(Activity context) {
		LogUtils.i("CurrentActivity = " + context.getClass().getName() + "....onDestroy");
		XMStatSDK.getInstance().onDestroy(context);
	}

	@Override
	public void applicationDestroy(Activity activity) {
		LogUtils.i("CurrentActivity = " + activity.getClass().getName() + "....applicationDestroy");
		XMStatSDK.getInstance().applicationDestroy(activity);
	}

	/**
	 * The request code, result code and returned Intent are not passed on; only the activity class
	 * name is logged.
	 */
	@Override
	public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
		LogUtils.i("CurrentActivity = " + context.getClass().getName() + "....onActivityResult");
	}

	@Override
	public void onNewIntent(Intent intent) {
		LogUtils.i("XMStatActivityStub onNewIntent");
	}

	@Override
	public void onStart(Activity context) {
		XMStatSDK.getInstance().onStart(context);
	}
}
