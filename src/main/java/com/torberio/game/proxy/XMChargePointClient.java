/*
 * HTTP client that fetches the list of charge points from the game agent server. It sends channel,
 * product code and category as parameters, decodes the response body as a UTF-8 JSON array, and
 * turns each array entry into a ChargePointItem. Each entry is itself a JSON string whose name and
 * ID fields are taken out, with the remaining fields kept on the item.
 */
package com.torberio.game.proxy;

import android.content.Context;

import com.torberio.game.proxy.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从server获取计费点client
 * 
 * 
 */
public class XMChargePointClient extends
		BaseHttpClient<ChargePointReceiveParams, List<ChargePointItem>, JSONArray> {
	private Context context;
	public XMChargePointClient(Context context) {
		super(context);
		this.context = context;
	}

	private static final String url = "http://%HOSTURL%/game_agent/getChargePoint";

	/**
	 * The keys here must match what the server expects for the charge-point request.
	 */
	@Override
	Map<String, String> collectParameters(ChargePointReceiveParams params) {
		Map<String, String> resultMap = new HashMap<String, String>();
		resultMap.put("channel",params.getChannel());
		resultMap.put("productCode",params.getProductCode());
		resultMap.put("category",params.getCategory());
		return resultMap;
	}

	@Override
	String getUrl() {
		return url;
	}

	/**
	 * Builds one item for each array entry in order; a JSONException stops the loop and the items
	 * parsed so far are returned.
	 */
	@Override
	List<ChargePointItem> getResult(JSONArray json) {
		List<ChargePointItem> lists = new ArrayList<ChargePointItem>();
		try {
			for (int i = 0; i < json.length(); i++) {
				// Each entry is cast to String and parsed again, so entries must be JSON text
				// rather than nested objects.
				JSONObject itemJson = new JSONObject((String) json.get(i));
				System.out.println(itemJson);
				String chargeName = itemJson.getString("chargeName");
				String chargePointID = itemJson.getString("chargePointID");
				// Name and ID are removed after reading so the JSON kept on the item holds only
				// the other fields.
				itemJson.remove("chargeName");
				itemJson.remove("chargePointID");
				System.out.println(itemJson);
				lists.add(new ChargePointItem(chargeName,chargePointID,itemJson));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtils.e("JSONException");
		}
		return lists;
	}

	@Override
	String getLoadingMessage() {
		return null;
	}

	@Override
	String getFailedMessage() {
		return null;
	}

	/**
	 * Returns null when the body cannot be decoded or is not a JSON array; otherwise the parsed
	 * array is passed on to getResult.
	 */
	@Override
	JSONArray parseResponse(byte[] content) {
		try {
			String str = new String(content, "UTF-8");
			return new JSONArray(str);
		} catch (UnsupportedEncodingException e) {
			LogUtils.e("error when parse response to String");
			return null;
		} catch (JSONException e1) {
			LogUtils.e("error when parse string to json");
			return null;
		} 
		
	}
}
