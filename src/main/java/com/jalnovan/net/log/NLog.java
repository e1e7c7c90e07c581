package com.jalnovan.net.log;

import android.util.Log;

/**
 * Debug log of the net package.
 */
public class NLog {
	/**
	 * All net-package logs share this tag, so they can be filtered together.
	 */
	private static final String TAG = "Net";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}
}
