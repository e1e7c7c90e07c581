/*
 * Carries the details of one charge request: unit price, names, description, callback data,
 * channel, package and the currency prices are shown in. After construction only the amount and
 * the display currency can be changed. getUnitPriceInChargeFromCurrency expresses the unit price
 * in that currency by dividing it by the currency's unit value.
 */
package com.torberio.game.proxy;

import com.torberio.game.proxy.pay.XMMoney;
import java.math.BigDecimal;

public class XMChargeParams {
	private XMMoney unitPrice;
	private String callbackInfo;
	private String chargeName;
	private String itemName;
	private String chargeDesc;
	/**
	 * The constructor does not set this, so it stays 0 until setAmmount is called.
	 */
	private int ammount;
	private int chargeId;
	private String channelId;
	private PayCallBack payCallback;
	private String packageName;
	private XMCurrency chargeFromCurrency;
	private String callbackUrl;
	
	public String getCallbackInfo() {
		return callbackInfo;
	}

	public String getCallbackUrl() {
		return callbackUrl;
	}

	public int getAmmount() {
		return ammount;
	}

	public void setAmmount(int ammount) {
		this.ammount = ammount;
	}

	public XMMoney getUnitPriceMoney() {
		return unitPrice;
	}
	
	public BigDecimal getUnitPriceInChargeFromCurrency() {
		// chargeFromCurrency must be non-null, or this throws a NullPointerException.
		return unitPrice.divide(chargeFromCurrency.getUnitValue());
	}

	public String getChargeName() {
		return chargeName;
	}

	public String getItemName() {
		return itemName;
	}

	public String getChargeDesc() {
		return chargeDesc;
	}

	public int getChargeId() {
		return chargeId;
	}

	public String getChannelId() {
		return channelId;
	}

	public PayCallBack getPayCallBack() {
		return payCallback;
	}

	public String getPackageName() {
		return packageName;
	}

	public XMCurrency getChargeFromCurrency() {
		return chargeFromCurrency;
	}

	public void setChargeFromCurrency(XMCurrency currency) {
		this.chargeFromCurrency = currency;
	}

	/**
	 * The argument order differs from the field order, so check positions when adding or
	 * reordering arguments.
	 */
	public XMChargeParams(String callbackInfo, XMMoney unitPrice, int chargeId, String chargeName
			, String chargeDesc, String itemName, String channelId, String packageName, String callbackUrl, PayCallBack payCallback, XMCurrency chargeFromCurrency) {
		this.callbackInfo = callbackInfo;
		this.unitPrice = unitPrice;
		this.channelId = channelId;
		this.chargeId = chargeId;
		this.chargeName = chargeName;
		this.chargeDesc = chargeDesc;
		this.payCallback = payCallback;
		this.itemName = itemName;
		this.packageName = packageName;
		this.chargeFromCurrency = chargeFromCurrency;
		this.callbackUrl = callbackUrl;
	}
}
