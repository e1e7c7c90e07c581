/*
 * Unpacks charge details from the launching Intent's extras into an XMChargeParams and hands it to
 * the subclass through onCreateWithChargeParams. Because onCreate is final, every subclass gets
 * this parsing before its own setup. The pay callback comes from the static payCallBack field, so
 * it must be assigned before the activity starts.
 */
package com.torberio.game.proxy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import java.math.BigDecimal;

public abstract class ActivityWithChargeParams extends FragmentActivity {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();

		String callBackInfo = bundle.getString("callBackInfo");
		String itemName = bundle.getString("itemName");
		float unitPrice = bundle.getFloat("unitPrice");
		// Converts yuan to fen by rounding, so float error cannot lose a fen: 0.29f * 100 gives
		// 28.999..., which becomes 29.
		int unitPriceInt = Math.round(unitPrice * 100);
		// chargeID, amount and currency_unitprice arrive as strings and are parsed here; a missing
		// or non-numeric value throws and aborts onCreate.
		Integer chargeID = Integer.parseInt(bundle.getString("chargeID"));
		String chargeName = bundle.getString("chargeName");
		String chargeDesc = bundle.getString("chargeDesc");
		String channel = bundle.getString("channel");
		String packageName = bundle.getString("packageName");
        String amount = bundle.getString("amount");
		String callbackUrl = bundle.getString("callbackUrl");

		String currencyName = bundle.getString("currency_name");
		String currencyUnitName = bundle.getString("currency_unitname");
		String currencyUnitValue = bundle.getString("currency_unitprice");
		// The currency's unit price is read in yuan, while the item's unit price below is passed
		// in fen from unitPriceInt.
		XMCurrency currency = new XMCurrency(currencyName, currencyUnitName,XMMoney.createFromRMBYuan(new BigDecimal(currencyUnitValue)));

		XMChargeParams params = new XMChargeParams(callBackInfo,
				XMMoney.createFromRMBFen(new BigDecimal(unitPriceInt)),
				chargeID,
				chargeName,
				chargeDesc,
				itemName,
				channel,
				packageName,
				callbackUrl,
				payCallBack, currency);
        params.setAmmount(Integer.parseInt(amount));
		System.out.println("price:" + params.getUnitPriceMoney().valueOfRMBYuan());
		onCreateWithChargeParams(savedInstanceState, params);
		System.out.println("oncreate : "+params.getPayCallBack()); 
	}

	protected abstract void onCreateWithChargeParams(Bundle savedInstanceState, XMChargeParams params);
	
	/**
	 * Shared by every instance and read once per onCreate into the params.
	 */
	public static PayCallBack payCallBack;
}
