/*
 * Provides the parts of a charge-point fetch that BaseHttpClient runs. collectParameters builds
 * the channel, product code and category fields. parseResponse decodes the UTF-8 body into a
 * JSONArray, and getResult turns each element into a ChargePointItem. The loading and failure
 * texts come from string resources.
 */
package com.torberio.game.proxy;

import android.content.Context;
import android.util.Log;

import com.torberio.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XMChargePointClient extends
		BaseHttpClient<ChargePointReceiveParams, List<ChargePointItem>, JSONArray> {
	/**
	 * The fixed endpoint returned by getUrl.
	 */
	private static final String url = "http://gameproxy.example/game_agent/getChargePoint";
	private Context context;

	public XMChargePointClient(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	Map<String, String> collectParameters(ChargePointReceiveParams params) {
		Map<String, String> resultMap = new HashMap<String, String>();

		resultMap.put("channel", params.getChannel());
		resultMap.put("productCode", params.getProductCode());
		resultMap.put("category", params.getCategory());

		return resultMap;
	}

	@Override
	List<ChargePointItem> getResult(JSONArray json) {
		// jsonb返回的结果
		List<ChargePointItem> lists = new ArrayList<ChargePointItem>();
		try {
			for (int i = 0; i < json.length(); i++) {
				// Each array element is itself a JSON string that is parsed again. For example,
				// the element "{\"chargeName\":\"A\",\"chargePointID\":\"7\",\"x\":1}" yields name
				// A, id 7 and the object {"x":1}.
				JSONObject obj = new JSONObject((String) json.get(i));
				System.out.println(obj);
				String chargeName = obj.getString("chargeName");
				String chargePointID = obj.getString("chargePointID");
				// Removing the two named keys leaves only the remaining fields in the object
				// stored with the item.
				obj.remove("chargeName");
				obj.remove("chargePointID");
				System.out.println(obj);
				lists.add(new ChargePointItem(chargeName, chargePointID, obj));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("JSONException", "JSONException");
		}

		return lists;
	}

	@Override
	JSONArray parseResponse(byte[] content) {
		// Either decoding error returns null instead of throwing.
		try {
			String s = new String(content, "UTF-8");
			return new JSONArray(s);
		} catch (UnsupportedEncodingException e) {
			Log.e("XM", "error when parse response to String");
			return null;
		} catch (JSONException e) {
			Log.e("XM", "error when parse string to json");
			return null;
		}
	}

	@Override
	String getLoadingMessage() {
		return context.getString(R.string.xm_receive_chargePoint_loding);
	}

	@Override
	String getFailedMessage() {
		return context.getString(R.string.xm_receive_chargePoint_failed);
	}


	@Override
	String getUrl() {
		return url;
	}
}
