package com.jalnovan.event;

import android.util.Log;

/**
 * Debug log of the event package.
 */
public class ELog {
	/**
	 * All event-package logs share this tag, so they can be filtered together.
	 */
	private static final String TAG = "Event";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}
}
