/*
 * Payment screen built on the parsed charge parameters: it picks a landscape or portrait layout
 * from XMUtils.isLandscape, fills in item name, unit price, support text and total, and wires a
 * PayNumberSelecter whose changes flow back through onNumberChanged to refresh the total. The pay
 * button checks the total, then calls the subclass's onPay. The return button reports "user
 * cancel" to the pay callback and finishes. Subclasses finish their setup in doOnCreate, which is
 * called last.
 */
package com.torberio.game.proxy;

import com.torberio.game.proxy.pay.XMMoney;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torberio.R;

import java.math.BigDecimal;

public abstract class BasePayActivity extends ActivityWithChargeParams implements PayNumberSelecter.OnNumberChanged {

	private LinearLayout xm_choose_pay;
	private TextView kfqq;

	@Override
	public final void onCreateWithChargeParams(Bundle savedInstanceState, final XMChargeParams params) {
		// requestWindowFeature must run before setContentView, so it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setTheme(R.style.DialogStyle);
		if(XMUtils.isLandscape){
			Log.i("XM", "SCREEN_ORIENTATION_LANDSCAPE");
		    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		    setContentView(R.layout.xm_layout_base_pay_v3);
		}else{
			Log.i("XM", "SCREEN_ORIENTATION_PORTRAIT");
		    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		    setContentView(R.layout.xm_layout_base_pay_v3_porait);
		}
		XMCurrency chargeFromCurrency = params.getChargeFromCurrency();
		buyNum = getDefaultItemNumber(params);
		chargeParams = params;

		TextView kfqq = (TextView) findViewById(R.id.tv_kfqq);
		// The support number comes from the kfqq config entry; an exception or an empty value
		// falls back to a default, which replaces the text kfqq in the support string.
		String qq = null;
		try {
			qq= XMUtils.getXMConfig(this, "kfqq");
		} catch (Exception e) {
		}
		if(qq==null||"".endsWith(qq)){
			qq = "123456789"; 
		}
		System.out.println("kfqq="+kfqq+",qq="+qq);
		kfqq.setText(getString(R.string.xm_string_pay_support).replace("kfqq", qq));
		TextView textViewItemName = (TextView) findViewById(R.id.textView_itemName);
		textViewItemName.setText(getString(R.string.xm_string_pay_item_name, params.getItemName()));
		TextView textViewUnitPrice = (TextView) findViewById(R.id.textView_unitPrice);
		textViewUnitPrice.setText(getUnitPriceText(params));
		TextView youShouldpayTextView = (TextView) findViewById(R.id.xm_id_you_should_poy);
		youShouldpayTextView.setText(getString(R.string.xm_string_pay_total_title)
					+ chargeFromCurrency.getCurrencyName());
		totalPayTextView = (TextView) findViewById(R.id.textView_rmb);
		// The initial total is the unit price in the charge currency times the default number;
		// with an amount of 0 that default is DEFAULT_NUMS, 300.
		totalPayTextView.setText(params.getUnitPriceInChargeFromCurrency().multiply(new BigDecimal(getDefaultItemNumber(params))).toString());
		TextView payCurrencyUnitTextView = (TextView) findViewById(R.id.xm_id_pay_unit_name);
		payCurrencyUnitTextView.setText(chargeFromCurrency.getUnitname());
		TextView numFollowTextView = (TextView) findViewById(R.id.xm_tx_num_follow_text);
		EditText editText_num = (EditText) findViewById(R.id.editText_num);
		editText_num.setText(Integer.toString(
				getEditTextNumberFromBuyNumber(params, getDefaultItemNumber(params))));
		numberSelector = new PayNumberSelecter(
				editText_num,
				numFollowTextView,
				getDefaultItemNumber(params),
				getItemNumberStep(params),
				this);

		Button btn_pay = (Button) findViewById(R.id.btn_pay);
		btn_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null callback, as when the static payCallBack was never set in this process,
				// makes the button just finish the activity.
				if (chargeParams == null || chargeParams.getPayCallBack() == null) {
					Log.d("XM", "params is null, this process has been killed, just finish self");
					finish();
					return;
				}
				int buyNumber = numberSelector.getNumber();
				// The total is in yuan, derived from the fen-based unit price; 10 fen times 15
				// gives 1.5, which is not whole and only shows a notice, while times 20 gives 2
				// and goes on to onPay.
				float paymoney =  params.getUnitPriceMoney().multiply(new BigDecimal(buyNumber)).valueOfRMBYuan().floatValue();
				System.out.println("pay==="+paymoney);
					// Only whole amounts of at least one yuan can be paid
					if (paymoney < 1||(0 != paymoney-(int)paymoney))
						Toast.makeText(BasePayActivity.this, getString(R.string.xm_pay_notice_money), Toast.LENGTH_SHORT).show();
					else
						onPay(
								params,
								buyNumber,
								params.getUnitPriceMoney().multiply(new BigDecimal(buyNumber)));
				}
		});
		Button returnButton = (Button) findViewById(R.id.btn_return);
		returnButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (chargeParams == null || chargeParams.getPayCallBack() == null) {
					Log.d("XM", "params is null, this process has been killed, just finish self");
					finish();
					return;
				}
				Log.d("XM", "params:" + params.getUnitPriceMoney().valueOfRMBFen());
				Log.d("XM", "callback:" + params.getPayCallBack());
				Log.d("XM", "callback static:" + ActivityWithChargeParams.payCallBack);
				// Cancelling goes through the params' callback, not the static field, before
				// finishing.
				params.getPayCallBack().onFail("user cancel");
				finish();
			}
		});
		doOnCreate(savedInstanceState);
	}
	
	@Override
	public void onNumberChanged(int changedNumber) {
		buyNum = changedNumber;
		BigDecimal total = chargeParams.getUnitPriceInChargeFromCurrency().multiply(new BigDecimal(changedNumber));
		Log.d("XM", "total " + total);
		totalPayTextView.setText(total.toString());
	}
	
	private int getDefaultItemNumber(XMChargeParams params) {
		// An amount of 0 from the Intent means no preset, so the default count applies.
		int amount=getDefaultAmount(params);
		if(amount==0){
		    return DEFAULT_NUMS;	
		}else{
			return amount;
		}
	}
	
	/**
	 * Subclasses may override the step the selector uses; the base step is 1.
	 */
	protected int getItemNumberStep(XMChargeParams params) {
		return 1;
	}
	
	private int getDefaultAmount(XMChargeParams params) {
		return params.getAmmount();
	}
	
	/**
	 * 获取单价显示信息
	 */
	public String getUnitPriceText(XMChargeParams params) {
		XMCurrency currency=params.getChargeFromCurrency();
		return getString(R.string.xm_string_pay_item_price_in_rmb,currency.getCurrencyName()+params.getUnitPriceInChargeFromCurrency()+ currency.getUnitname());
	}

	public int getBuyNumber(XMChargeParams params,int editTextNum) {
		return editTextNum;
	}

	/**
	 * Returns the buy number unchanged; a subclass can override it to put a different figure in
	 * the edit box at start.
	 */
	public int getEditTextNumberFromBuyNumber(XMChargeParams params, int buyNumber) {
		return buyNumber;
	}

	abstract void doOnCreate(Bundle savedInstanceState);

	abstract void onPay(XMChargeParams params, int number,
			XMMoney totalMoney);

	private PayNumberSelecter numberSelector;
	private XMChargeParams chargeParams;

	private TextView totalPayTextView;

	private int buyNum;

	/**
	 * Public and non-final, so other code can change the fallback count used when no amount is
	 * preset.
	 */
	public static int DEFAULT_NUMS=300;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		 System.out.println("onConfigurationChanged"); 
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
