/*
 * Starts a payment Activity chosen by the subclass and passes the charge parameters as string and
 * float extras. The result callback goes through a static field on ActivityWithChargeParams
 * instead of the Intent.
 */
package com.torberio.game.proxy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class PayXMCharger implements XMCharger {

	public abstract Class<?> getPayActivityClass();

	@Override
	public void charge(Context context, XMChargeParams params) {

		// Set before startActivity so the field is already filled when the payment Activity
		// starts; a later charge overwrites it.
		ActivityWithChargeParams.payCallBack = params.getPayCallBack();

		Intent intent = new Intent(context, getPayActivityClass());
		
		Bundle bundle = new Bundle();
		bundle.putString("itemName", params.getItemName());
		bundle.putFloat("unitPrice",
				params.getUnitPriceMoney().valueOfRMBYuan().floatValue());
		bundle.putString("callBackInfo", params.getCallbackInfo());
		bundle.putString("chargeID", Integer.toString(params.getChargeId()));
		bundle.putString("chargeName", params.getChargeName());
		bundle.putString("chargeDesc", params.getChargeDesc());
		bundle.putString("channel", XMUtils.getChannel(context));
		
		bundle.putString("packageName",params.getPackageName());
		
        bundle.putString("currency_name", params.getChargeFromCurrency()
            .getCurrencyName());
        bundle.putString("currency_unitname", params.getChargeFromCurrency()
            .getUnitname());
        bundle.putString("currency_unitprice", params.getChargeFromCurrency()
            .getUnitValue().valueOfRMBYuan().toString());
        bundle.putString("amount", Integer.toString(params.getAmmount()));
		
		

		// With no callback URL the key is left out entirely, so getString on the receiving side
		// returns null for it.
		if (params.getCallbackUrl() != null) {
			bundle.putString("callbackUrl", params.getCallbackUrl());
		}

		intent.putExtras(bundle);

		context.startActivity(intent);

	}

}
