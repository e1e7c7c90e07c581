/*
 * Holds what one order creation needs: pass-through callback info, channel, total amount, callback
 * URL and payment callback. Each constructor fills these from a different source, and the getters
 * only read them.
 */
package com.torberio.game.proxy;

import com.torberio.game.proxy.pay.XMMoney;
import java.math.BigDecimal;

/**
 * 一次新美订单创建的需要的参数
 * 
 */
public class XMOrderCreateParmas {
	public PayCallBack getPayCallBack() {
		return payCallBack;
	}

	public String getCallbackUrl() {
		return callbackUrl;
	}

	// 透传参数
	private String callbackInfo;
	// 渠道 ID
	private String channel;
	// 交易总金额
	private XMMoney total;
	private String callbackUrl;
	private PayCallBack payCallBack;

	public String getCallbackInfo() {
		return callbackInfo;
	}

	public String getChannel() {
		return channel;
	}

	public XMMoney getTotal() {
		return total;
	}

	public XMOrderCreateParmas(XMChargeParams chargeParams, int num) {
		payCallBack = chargeParams.getPayCallBack();
		this.callbackInfo = chargeParams.getCallbackInfo();
		this.channel = chargeParams.getChannelId();

		// For the "XMFixPay" description the charge id itself is read as an amount in fen, so a
		// charge id of "600" gives 600 fen. Otherwise the total is the unit price times num. A
		// non-numeric charge id makes new BigDecimal throw NumberFormatException.
		if ("XMFixPay".equals(chargeParams.getChargeDesc())) {
			total = XMMoney.createFromRMBFen(new BigDecimal(chargeParams
					.getChargeId()));
		} else {
			total = chargeParams.getUnitPriceMoney().multiply(
					new BigDecimal(num));
		}
		this.callbackUrl = chargeParams.getCallbackUrl();
	}

	public XMOrderCreateParmas(XMPayParams params) {
		payCallBack = params.getCallBack();
		this.callbackInfo = params.getCallbackInfo();
		total = params.getAmount();
		channel = params.getChannel();
		callbackUrl = params.getCallbackUrl();
	}

	/**
	 * This constructor leaves payCallBack null.
	 */
	public XMOrderCreateParmas(String callbackInfo, String channel,
			XMMoney total, String callbackUrl) {
		this.callbackInfo = callbackInfo;
		this.channel = channel;
		this.total = total;
		this.callbackUrl = callbackUrl;
	}

}
