/*
 * Fills in BaseHttpClient's parsing step: it decodes the response bytes as UTF-8 and builds a
 * JSONObject, returning null on a decode or JSON error so the base class reports a failure.
 */
package com.torberio.game.proxy;

import android.content.Context;
import android.util.Log;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseJSONClient<ParamT, ResultT> extends
		BaseHttpClient<ParamT, ResultT, JSONObject> {

	@Override
	JSONObject parseResponse(byte[] response) {
		try {
			final String str = new String(response, ENCODING);
			return new JSONObject(str);
		} catch (UnsupportedEncodingException e) {
			Log.e("XM", "error when parse response to String");
			return null;
		} catch (JSONException e) {
			Log.e("XM", "error when parse string to json");
			return null;
		}
	}

	private static final String ENCODING = "utf8";

	public BaseJSONClient(Context context) {
		super(context);
	}
}
