/*
 * Value holder whose currency name, unit name and money value of one unit are set only in the
 * constructor. XMChargeParams divides by that unit value to express prices in this currency.
 */
package com.torberio.game.proxy;

import com.torberio.game.proxy.pay.XMMoney;

public class XMCurrency {

	private XMMoney unitValue;
	private String currencyName;
	private String unitName;

	public XMCurrency(String name, String unitname, XMMoney unitValue) {
		this.currencyName = name;
		this.unitName = unitname;
		this.unitValue = unitValue;
	}

	public String getCurrencyName() {
		return this.currencyName;
	}
	
	public String getUnitname() {
		return this.unitName;
	}
	
	public XMMoney getUnitValue() {
		return this.unitValue;
	}
}
