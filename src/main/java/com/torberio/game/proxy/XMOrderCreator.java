/*
 * Creates a server-side order. collectParameters turns XMOrderCreateParmas into a form with the
 * price in fen, the channel, the product code, optional version metadata, caller extras, the
 * logged-in user, the callback URL and terminal info, and getUrl points at a URL shared by all
 * instances. getResult requires xinMeiOrderId in the reply, records it in PayCallBack.orderId,
 * stores any callbackUrl found inside the "ext" string in XMUtils.notify_url, and wraps the reply
 * in an XMOrder. createOwnOrderAndDo starts the request through fetchDataAndDo and forwards
 * success or failure to an AfterOrderCreation.
 */
package com.torberio.game.proxy;

import com.torberio.game.proxy.pay.XMMoney;
import android.content.Context;

import com.torberio.game.proxy.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class XMOrderCreator extends BaseJSONClient<XMOrderCreateParmas, XMOrderCreator.XMOrder> {
    private PayCallBack payCallBack;

    /**
     * Static, so setCreateOrderUrl changes the address for every creator, including ones already
     * built.
     */
    private static String createOrderUrl = "http://%HOSTURL%/game_agent/createOrder";

    public String getCreateOrderUrl() {
        return createOrderUrl;
    }

    public void setCreateOrderUrl(String createOrderUrl) {
        XMOrderCreator.createOrderUrl = createOrderUrl;
    }

    public interface AfterOrderCreation {
        void afterOrderCreationSuccess(XMOrder order);

        void afterOrderCreationFailed(String message, Exception e);
    }

    /**
     * Reply of a successful order creation: the order id, signedOrder if the reply had one (else
     * null), and the whole reply JSON for extra fields.
     */
    public static class XMOrder {
        private String xmOrderId;

        public String getXMOrderId() {
            return xmOrderId;
        }

        public String getSignedOrder() {
            return signedOrder;
        }

        private String signedOrder;
        private JSONObject json;

        public XMOrder(String id, String signedOrder, JSONObject json) {
            xmOrderId = id;
            this.signedOrder = signedOrder;
            this.json = json;
        }

        /**
         * Returns null, after logging, when the key is missing or getString rejects its value.
         */
        public String getExtraString(String key) {
            String result = null;
            try {
                result = json.getString(key);
            } catch (JSONException e) {
                LogUtils.e("no key found in xmorder json:" + key, e);
            }

            return result;
        }

    }

    private Map<String, String> extraMap = new HashMap<String, String>();
    private Context context;

    public XMOrderCreator(Context context) {
        super(context);
        this.context = context;
    }

    public XMOrderCreator(Context context, Map<String, String> extra) {
        this(context);
        // Entries are copied, so later changes to the caller's map don't reach requests; a null
        // map throws NullPointerException.
        for (Map.Entry<String, String> entry : extra.entrySet()) {
            extraMap.put(entry.getKey(), entry.getValue());
        }

    }

    public XMOrderCreator(Context context, String payType) {
        this(context);
        extraMap.put("payType", payType);
    }

    public void createOwnOrderAndDo(XMChargeParams xmparams, int num, XMMoney total,
                                    final AfterOrderCreation after) {
        // The order total comes from the XMOrderCreateParmas built from xmparams and num.
        fetchDataAndDo(new XMOrderCreateParmas(xmparams, num), new DoAfter<XMOrder>() {

            @Override
            public void afterSuccess(XMOrder t) {
                after.afterOrderCreationSuccess(t);
            }

            @Override
            public void afterFailed(String message, Exception e) {
                after.afterOrderCreationFailed(message, e);
            }
        });

    }

    @Override
    Map<String, String> collectParameters(XMOrderCreateParmas params) {
        payCallBack = params.getPayCallBack();
        XMMoney total = params.getTotal();
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("callbackInfo", params.getCallbackInfo());
        // The price is sent as whole fen: intValue drops any fraction, so 12.5 fen is sent as
        // "12".
        paramsMap.put("price", total.valueOfRMBFen().intValue() + "");
        paramsMap.put("channel", params.getChannel());
        paramsMap.put("productCode", XMUtils.getProductCode(context));
        String ljSdkVersion = XMUtils.getManifestMeta(context,
                "ljSdkVersion");
        // Empty and null metadata values are both skipped, so the key is left out of the form.
        if (!"".equals(ljSdkVersion) && ljSdkVersion != null) {
            paramsMap.put("version", ljSdkVersion);
        }
        String ljClientVersion = XMUtils.getManifestMeta(context,
                "LJ_CLIENT_VERSION");
        if (!"".equals(ljClientVersion) && ljClientVersion != null) {
            paramsMap.put("LJ_CLIENT_VERSION", ljClientVersion);
        }
        String ljServerVersion = XMUtils.getManifestMeta(context,
                "LJ_SERVER_VERSION");
        if (!"".equals(ljServerVersion) && ljServerVersion != null) {
            paramsMap.put("LJ_SERVER_VERSION", ljServerVersion);
        }
        // Extras go in after the standard keys, so an extra named "channel" or "price" replaces
        // them. userId, callbackUrl and terminal are added later and override extras of the same
        // name.
        for (Map.Entry<String, String> entry : extraMap.entrySet()) {
            paramsMap.put(entry.getKey(), entry.getValue());
        }
        XMUser loginedUser = XMUtils.getLoginedUser();
        if (loginedUser != null) {
            paramsMap.put("userId", loginedUser.getUserID());
        }

        if (params.getCallbackUrl() != null) {
            paramsMap.put("callbackUrl", params.getCallbackUrl());
        }
        paramsMap.put("terminal", XMUtils.getTerminalInfo(context).toString());
        return paramsMap;
    }

    /**
     * Returns null when xinMeiOrderId is missing or unreadable; signedOrder is optional.
     */
    @Override
    XMOrder getResult(JSONObject result) {
        String ownOrderId = null;
        String signedOrderString = null;
        try {
            ownOrderId = result.getString("xinMeiOrderId");
            if (result.has("signedOrder")) {
                signedOrderString = result.getString("signedOrder");
            }
        } catch (JSONException e1) {
            LogUtils.e("own order id not found", e1);
        }
        if (ownOrderId != null) {
            // This is a shared static slot, so each successful creation overwrites the id left by
            // the previous one.
            PayCallBack.orderId[0] = ownOrderId;
            XMOrder ownOrder = new XMOrder(ownOrderId, signedOrderString, result);
            // "ext" must hold a JSON string. A callbackUrl inside it is stored globally in
            // XMUtils.notify_url, while a bad or incomplete ext is only logged and the order is
            // still returned.
            String extraString = ownOrder.getExtraString("ext");
            if (extraString != null) {
                try {
                    JSONObject jsonObject = new JSONObject(extraString);
                    String notify_url = jsonObject.getString("callbackUrl");
                    LogUtils.i("NotifyUrl on server= " + notify_url);
                    XMUtils.notify_url = notify_url;
                } catch (JSONException e) {
                    LogUtils.e(e.toString());
                }
            }
            return ownOrder;
        } else {
            return null;
        }
    }

    @Override
    String getLoadingMessage() {
        return null;
    }

    @Override
    String getFailedMessage() {
        return null;
    }

    @Override
    String getUrl() {
        return createOrderUrl;
    }
}
