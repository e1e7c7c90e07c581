/*
 * Base activity that reads payment details from the launching intent's extras and builds an
 * XMChargeParams. It then hands that object to the subclass's onCreateWithChargeParams. onCreate
 * is final, so subclasses get their setup only through that hook.
 */
package com.torberio.game.proxy;

import com.torberio.game.proxy.pay.XMMoney;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import java.math.BigDecimal;

public abstract class ActivityWithChargeParams extends FragmentActivity {
    
	/**
	 * The static callback is shared by every instance and is read when onCreate builds the params,
	 * so it must be set before the activity starts.
	 */
	public static PayCallBack payCallBack;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		Bundle bundle = this.getIntent().getExtras();				
		String itemName = bundle.getString("itemName");
		float unitPrice = bundle.getFloat("unitPrice");
		// Converts the yuan float to fen, truncating toward zero, e.g. 6.5 becomes 650.
		int price = (int) (unitPrice * 100);
		String callBackInfo = bundle.getString("callBackInfo");
		// chargeID and amount arrive as strings, and a missing or non-numeric value throws
		// NumberFormatException.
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
        // The unit price is a yuan decimal string, and new BigDecimal throws if it is absent or
        // malformed.
        XMCurrency currency = new XMCurrency(currencyName, 
                currencyUnitName, 
                XMMoney.createFromRMBYuan(new BigDecimal(currencyUnitValue)));
        //渠道计费点代码
        
		final XMChargeParams params = new XMChargeParams(callBackInfo,
		        XMMoney.createFromRMBFen(new BigDecimal(price)), chargeID, 
		        chargeName, chargeDesc, itemName,channel,packageName,callbackUrl,payCallBack,currency);
		params.setAmmount(Integer.parseInt(amount));
		
		System.out.println("price:"+params.getUnitPriceMoney().valueOfRMBYuan());
		// Called only after super.onCreate and after params are fully built.
		this.onCreateWithChargeParams(savedInstanceState, params);
		System.out.println("oncreate : "+params.getPayCallBack());
	}
	
	protected abstract void onCreateWithChargeParams(Bundle instance, XMChargeParams params);
	
}
