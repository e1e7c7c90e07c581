/*
 * Declares one charge entry point that takes the request fields as separate values, including a
 * float unit price, together with the XMCharger to use.
 */
package com.torberio.game.proxy;

import android.content.Context;

public interface XMChargerWrapper {
	
	public void charge(Context context, String callbackInfo, String itemName,
			String chargeName, String chargeDesc, float unitChargePrice,
			String packageName, PayCallBack payCallBack, String callbackUrl, XMCharger charger);

}
