/*
 * Keeps one lazily created SenderManager and provides factories for Senders. Each newSender call
 * builds a separate Sender with its own pool and scheduler thread.
 */
package com.jalnovan.event;

import android.content.Context;

public class SenderManager {
	private static SenderManager _instance;
	private Context context;

	private SenderManager(Context context) {
		this.context = context;
	}

	/**
	 * Only the first call's context is stored. Later calls return the same instance whatever
	 * context they pass.
	 */
	public static SenderManager instance(Context context) {
		if (null == _instance) {
			synchronized (SenderManager.class) {
				if (null == _instance) {
					_instance = new SenderManager(context);
				}
			}
		}
		return _instance;
	}

	public static Sender newSender(Context context) {
		return new Sender(context);
	}

	public static Sender newSender(Context context, Flush flusher) {
		return new Sender(flusher);
	}

}
