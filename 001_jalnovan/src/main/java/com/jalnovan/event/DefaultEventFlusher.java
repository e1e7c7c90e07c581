package com.jalnovan.event;

import android.content.Context;

/**
 * Flusher that only logs each event's JSON; nothing leaves the device.
 */
public class DefaultEventFlusher extends AbstractFlusher {
	/**
	 * This field hides the inherited one and is never assigned, so it stays null; use the
	 * protected field from the base class.
	 */
	private Context context;

	public DefaultEventFlusher(Context context) {
		super(context);
	}

	@Override
	public void flush(Event[] events) {
		for (Event event : events) {
			ELog.d("flushed event:" + event.getJsonObject().toString());
		}
		ELog.d("---------------flush finished---------------");
	}

}
