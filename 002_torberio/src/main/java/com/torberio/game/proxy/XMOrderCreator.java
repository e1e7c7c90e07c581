/*
 * Creates an order on the remote service by filling the hooks of BaseJSONClient.
 * createOwnOrderAndDo builds XMOrderCreateParmas and passes them to the inherited fetchDataAndDo.
 * The overridden hooks then supply the request map (collectParameters), the URL (getUrl), the
 * reply parser (getResult) and the messages. Extra fields given at construction are merged into
 * every request this instance makes.
 */
package com.torberio.game.proxy;

import android.content.Context;
import android.util.Log;

import com.torberio.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class XMOrderCreator extends BaseJSONClient<XMOrderCreateParmas, XMOrderCreator.XMOrder> {
	private static final String TAG="XM";
	
	/**
	 * Static, so calling setCreateOrderUrl on any instance changes the production URL for every
	 * creator; the dev URL is unaffected.
	 */
	private static String createOrderUrl = "https://gameproxy.vendor.example/game_agent/createOrder";
	private static String createOrderUrlDev = "https://gameproxy.vendor.example/game_agent/createOrderDev";
	
	
	public String getCreateOrderUrl() {
		return createOrderUrl;
	}

	public void setCreateOrderUrl(String createOrderUrl) {
		XMOrderCreator.createOrderUrl = createOrderUrl;
	}

	public static interface AfterOrderCreation {
		void afterOrderCreationSuccess(XMOrder xmOrder);
		void afterOrderCreationFailed(String message, Exception e);
	}
	
	/**
	 * Parsed reply: the order id, the optional signed order, and the whole reply JSON for reading
	 * further fields.
	 */
	public static class XMOrder {
		private String xmOrderId;
		private String signedOrder;
		private JSONObject json;
		
		public String getXMOrderId() {
			return xmOrderId;
		}
		
		public String getSignedOrder() {
			return signedOrder;
		}
		
		public XMOrder(String id, String signedOrder, JSONObject json) {
			this.xmOrderId = id;
			this.signedOrder = signedOrder;
			this.json = json;
		}
		
		/**
		 * A missing key gives null plus an error log rather than an exception.
		 */
		public String getExtraString(String key) {
			String extraString = null;
			try {
				extraString = json.getString(key);
			} catch (JSONException e) {
				Log.e(TAG, "no key found in xmorder json:" + key, e);		
			}
			return extraString;
		}
	}
	
	private Context context;
	/**
	 * Merged after callbackInfo, price, channel, productCode and version, so an extra with one of
	 * those keys replaces the computed value. userId and callbackUrl are written afterwards and
	 * override extras when present.
	 */
	private Map<String, String> extraMap = new HashMap<String, String>();
	
	public XMOrderCreator(Context context) {
		super(context);
		this.context = context;
	}
	
	public XMOrderCreator(Context context, Map<String, String> extra) {
		this(context);
		// Entries are copied, so later changes to the caller's map do not reach this creator.
		for (Map.Entry<String, String> entry : extra.entrySet()) {
			extraMap.put(entry.getKey(), entry.getValue());
		}
	}
	
	public XMOrderCreator(Context context, String payType) {
		this(context);
		extraMap.put("payType", payType);
	}
	
	public void createOwnOrderAndDo(final XMChargeParams xmparams, final int count, final XMMoney total,
			final AfterOrderCreation after) {
		// Wraps the caller's callback as a DoAfter so success and failure are forwarded unchanged.
		fetchDataAndDo(new XMOrderCreateParmas(xmparams,count), new DoAfter<XMOrder>() {

			@Override
			public void afterSuccess(XMOrder order) {
				after.afterOrderCreationSuccess(order);
			}

			@Override
			public void afterFailed(String msg, Exception e) {
				after.afterOrderCreationFailed(msg, e);
			}
			
		});
	}

	@Override
	Map<String, String> collectParameters(XMOrderCreateParmas params) {
		XMMoney total = params.getTotal();
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("callbackInfo", params.getCallbackInfo());
		// The total is sent as its integer number of fen in decimal text.
		paramsMap.put("price", total.valueOfRMBFen().intValue() + "");
		paramsMap.put("channel", params.getChannel());
		paramsMap.put("productCode", XMUtils.getProductCode(context));
		String ljSdkVersion=XMUtils.getManifestMeta(context, "ljSdkVersion");
		// The version is sent only when the manifest value is neither null nor empty.
		if(!"".equals(ljSdkVersion)&&ljSdkVersion!=null){
			paramsMap.put("version", ljSdkVersion);
		}
		for (Map.Entry<String, String> entry : extraMap.entrySet()) {
			paramsMap.put(entry.getKey(), entry.getValue());
		}
		XMUser loginedUser = XMUtils.getLoginedUser();
		if(loginedUser!=null) {
			paramsMap.put("userId", loginedUser.getUserID());
		}
		if(params.getCallbackUrl()!=null){
			paramsMap.put("callbackUrl", params.getCallbackUrl());
		}
		return paramsMap;
	}
	
	@Override
	XMOrder getResult(JSONObject result) {
		String ownOrderId = null;
		String signedOrderString = null;
		try {
			ownOrderId = result.getString("xinMeiOrderId");
			if (result.has("signedOrder")) {
				signedOrderString = result.getString("signedOrder");
			}
		} catch (JSONException e) {
			Log.e(TAG, "own order id not found", e);
		}
		if (ownOrderId != null) {
			return new XMOrder(ownOrderId, signedOrderString, result);
		}
		return null;
	}

	@Override
	String getLoadingMessage() {
		return context.getString(R.string.xm_create_xm_order_loading);
	}

	@Override
	String getFailedMessage() {
		return context.getString(R.string.xm_create_xm_order_failed);
	}

	@Override
	String getUrl() {
		// The environment is checked on every call, so switching it affects the next request.
		if (XMEnvironment.getInstance().isDevEnvironment()) {
			return createOrderUrlDev;
		} else {
			return createOrderUrl;
		}
	}

}
