/*
 * A Flush that sends nothing: it logs each event's JSON text through ELog and then a closing
 * marker line.
 */
package com.jalnovan.event;

import android.content.Context;

public class DefaultEventFlusher extends AbstractFlusher {

	public DefaultEventFlusher(Context context) {
		super(context);
	}

	@Override
	public void flush(Event[] events) {
		for (Event event : events) {
			ELog.d("flushed event:" + event.getJsonObject().toString());
		}
		// This marker is logged on every call, even for an empty array.
		ELog.d("---------------flush finished---------------");
	}

}
