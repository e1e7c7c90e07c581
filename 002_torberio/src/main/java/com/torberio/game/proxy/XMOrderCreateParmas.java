/*
 * Holds the callback info, callback URL, channel and total amount for one order-creation request.
 * The total is fixed at construction and comes from one of three sources: charge parameters, pay
 * parameters, or a direct amount.
 */
package com.torberio.game.proxy;

import java.math.BigDecimal;

public class XMOrderCreateParmas {

	private String callbackInfo;
	private String callbackUrl;
	private String channel;
	private XMMoney total;
	
	public String getCallbackUrl() {
		return callbackUrl;
	}

	public String getCallbackInfo() {
		return callbackInfo;
	}
	
	public String getChannel() {
		return channel;
	}

	public XMMoney getTotal() {
		return total;
	}

	public XMOrderCreateParmas(XMChargeParams chargeParams,int count) {
		this.callbackInfo = chargeParams.getCallbackInfo();
		this.channel = chargeParams.getChannelId();
		// With description "XMFixPay" the charge id itself is the amount in fen, so id "600" gives
		// 600 fen and count is ignored. A charge id that is not decimal text makes the BigDecimal
		// constructor throw. Any other description multiplies the unit price by count, e.g. count
		// 3 gives three units.
		if ("XMFixPay".equals(chargeParams.getChargeDesc())) {
			this.total=XMMoney.createFromRMBFen(new BigDecimal(chargeParams.getChargeId()));
		} else {
			this.total = chargeParams.getUnitPriceMoney().multiply(new BigDecimal(count));
		}
		this.callbackUrl = chargeParams.getCallbackUrl();
	}

	public XMOrderCreateParmas(XMPayParams xmpayParams) {
		this(xmpayParams.getCallbackInfo(), xmpayParams.getChannel(),xmpayParams.getAmount(),xmpayParams.getCallbackUrl());
	}

	public XMOrderCreateParmas(String callbackInfo, String channel,
			XMMoney total,String callbackUrl) {
		this.callbackInfo = callbackInfo;
		this.channel = channel;
		this.total = total;
		this.callbackUrl = callbackUrl;
	}
}
