/*
 * Abstract POST client base that holds an event batch and a target URL for subclasses. getURL
 * turns a null URL into an empty string.
 */
package com.jalnovan.event;

import android.content.Context;

import com.jalnovan.net.wrapper.AsyncPostClient;

public abstract class EventPostClient extends AsyncPostClient {
	protected Event[] events;
	protected String url;

	public EventPostClient(Context con) {
		this(con, null, null);
	}

	public EventPostClient(Context con, Event[] events) {
		this(con, events, null);
	}

	public EventPostClient(Context con, Event[] events, String url) {
		super(con);
		this.events = events;
		this.url = url;
	}

	@Override
	public String getURL() {
		return null == url ? "" : url;
	}

}
