/*
 * Builds one event as a JSONObject, with the action under _eventName and an optional string value,
 * label, number and Bundle extras under fixed or caller-given keys. The getters return the stored
 * fields, and toString gives the JSON text.
 */
package com.jalnovan.event;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class Event {
	private JSONObject jsonObject;
	private String action;
	private String strValue;

	/**
	 * Only _eventName and, when strValue is non-null, _jsonValue are written to the JSON.
	 */
	public Event(String action, String strValue) {
		this.action = action;
		this.strValue = strValue;
		jsonObject = new JSONObject();
		try {
			jsonObject.put("_eventName", action);
			if (null != strValue) {
				jsonObject.put("_jsonValue", strValue);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * strValue stays null with this constructor, so getStrValue returns null for these events.
	 */
	public Event(String action, String label, Double defaultValue, Bundle extra) throws EventException {
		this.action = action;
		jsonObject = new JSONObject();
		try {
			jsonObject.put("_eventName", action);
			if (null != label) {
				jsonObject.put("_label", label);
			}
			if (null != defaultValue) {
				jsonObject.put("_doubleValue", defaultValue.doubleValue());
			}
			if (null != extra) {
				Iterator<String> iterator = extra.keySet().iterator();
				while (iterator.hasNext()) {
					String key = iterator.next();
					Object value = extra.get(key);
					// Strings and Numbers are stored as text, so an Integer 5 becomes "5". A null
					// or any other value throws EventException, which is not caught below because
					// only JSONException is. Keys already put stay in the object, and an extra key
					// named _label or _eventName overwrites that field.
					if ((value instanceof String) || (value instanceof Number)) {
						jsonObject.put(key, value.toString());
					} else {
						throw new EventException(String.format("Parameter value '%s' for key '%s' should be a string or a numeric type.", value, key));
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public JSONObject getJsonObject() {
		return jsonObject;
	}

	public String getAction() {
		return action;
	}

	@Override
	public String toString() {
		return jsonObject == null ? "" : jsonObject.toString();
	}

	public String getStrValue() {
		return strValue;
	}
}
