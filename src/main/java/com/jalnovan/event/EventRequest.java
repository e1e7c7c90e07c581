/*
 * Turns an event batch into POST parameters: the events' JSON objects form an array, and the
 * array's text becomes the JSON entity under _events.
 */
package com.jalnovan.event;

import com.jalnovan.net.wrapper.BaseHttpRequest;
import com.jalnovan.net.wrapper.HttpParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventRequest extends BaseHttpRequest {

	private Event[] events;

	public EventRequest(Event[] events) {
		this.events = events;
	}

	private String buildEvents() {
		JSONArray entityArray = new JSONArray();
		for (Event e : events) {
			entityArray.put(e.getJsonObject());
		}

		return entityArray.toString();
	}

	@Override
	public HttpParams buildHttpParams() {
		final HttpParams httpParams = buildBaseParams();
		JSONObject entityObject = new JSONObject();
		try {
			// The array is put as a string, so the body holds escaped JSON, like
			// {"_events":"[{\"_eventName\":\"a\"}]"}.
			entityObject.put("_events", buildEvents());
			httpParams.add(entityObject.toString());
			return httpParams;
		} catch (JSONException e) {
			e.printStackTrace();
			// On null the client posts with no body.
			return null;
		}
	}
}
