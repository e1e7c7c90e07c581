/*
 * Turns raw response bytes into a JSONObject for HTTP clients whose subclasses only build
 * parameters and read fields. A decoding or JSON error is logged and null is returned, which
 * BaseHttpClient reports through afterFailed.
 */
package com.torberio.game.proxy;

import android.content.Context;

import com.torberio.game.proxy.util.LogUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseJSONClient<ParamT, ResultT> extends BaseHttpClient<ParamT, ResultT, JSONObject> {
    private static final String ENCODING = "utf8";
    
    public BaseJSONClient(Context context) {
        super(context);
    }

    @Override
    JSONObject parseResponse(byte[] response) {
        String result;
        JSONObject json;
        try {
            result = new String(response, ENCODING);
            
            // The body must be a single JSON object; a top-level array or plain text throws
            // JSONException.
            json = new JSONObject(result);
        } catch (UnsupportedEncodingException e) {
            LogUtils.e("error when parse response to String");
            return null;
        } catch (JSONException e) {
            LogUtils.e("error when parse string to json");
            return null;
        }
        return json;
    }

    
}
