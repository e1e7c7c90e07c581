/*
 * Static wrappers over android.util.Log at debug, info and error level. All of them log under the
 * tag "XM" except d(tag, msg), which uses the caller's tag.
 */
package com.torberio.game.proxy.util;

import android.util.Log;

/**
 * SDK log, under the tag "XM".
 */
public class LogUtils {
	private static final String TAG = "XM";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void d(String msg, Throwable e) {
		Log.d(TAG, msg, e);
	}

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void i(String msg, Throwable e) {
		Log.i(TAG, msg, e);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}

	public static void e(String msg, Throwable e) {
		Log.e(TAG, msg, e);
	}
}
