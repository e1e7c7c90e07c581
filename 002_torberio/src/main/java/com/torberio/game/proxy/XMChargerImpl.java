/*
 * Implements XMCharger with a fixed set of quantity choices and an order-then-pay sequence. charge
 * shows a dialog titled with the item name and its unit price in the charge-from currency, then
 * lists the quantities. A tap multiplies the unit price by the chosen number and calls the private
 * pay, while the public pay forwards an XMPayParams amount directly. The private pay first creates
 * an order with payType "ali", and only on success passes the subject, description, money and
 * order to Alipay.onPay; a failure shows its message as a toast.
 */
package com.torberio.game.proxy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.torberio.game.proxy.alipay.Alipay;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XMChargerImpl implements XMCharger {

	/**
	 * Pairs a dialog label with the quantity it buys.
	 */
	public static class ChargePoint {
		private String name;
		private int number;

		public ChargePoint(String name, int number) {
			this.name = name;
			this.number = number;
		}

		public String getName() {
			return name;
		}

		public int getNumber() {
			return number;
		}
	}

	private List<ChargePoint> list = new ArrayList<ChargePoint>();

	/**
	 * The list order sets the dialog positions, and the tap handler looks up the quantity by that
	 * index.
	 */
	public XMChargerImpl() {
		list.add(new ChargePoint("1个", 1));
		list.add(new ChargePoint("2个", 2));
		list.add(new ChargePoint("10个", 10));
	}

	@Override
	public void charge(final Context context, final XMChargeParams params) {
		Log.i("XinMeiSDK", "doCharge success");
		// alert,wait user to click
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setTitle(params.getItemName() + " "
				+ params.getUnitPriceInChargeFromCurrency() + "元" + "/" + "个");

		String[] names = new String[list.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = list.get(i).getName();

		builder.setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				int num = list.get(which).getNumber();
				// The context must be an Activity or the cast throws. Picking the third entry
				// multiplies the unit price by 10.
				pay((Activity) context,
						params.getUnitPriceMoney().multiply(
								new BigDecimal(num)), params.getItemName(),
						params.getChargeDesc(), params.getCallbackInfo(),
						params.getCallbackUrl(), params.getPayCallBack());
			}
		});
		builder.show();
	}
	
	@Override
	public void pay(final Context context, XMPayParams params) {
		// The description joins "pay for " with the count and the unit name, so count 3 with unit
		// "gem" gives "pay for 3gem".
		pay((Activity) context, params.getAmount(), params.getUnitName(),
				"pay for "
						+ params.getCount()+params.getUnitName(),
				params.getCallbackInfo(), params.getCallbackUrl(),
				params.getCallBack());
	}

	private void pay(final Activity context, final XMMoney money,
			final String subject, final String desc,
			final String callbackInfo, String callbackUrl,
			final PayCallBack callback) {
		Map<String, String> extParams = new HashMap<String, String>();
		String payType = "ali";
		extParams.put("payType", payType);
		// The extra parameters go to the order creator along with the order request.
		XMOrderCreaterWithoutR creator = new XMOrderCreaterWithoutR(context,
				extParams);
		creator.fetchDataAndDo(
				new XMOrderCreateParmas(callbackInfo, XMUtils
						.getChannel(context), money, callbackUrl),
				new DoAfter<XMOrderCreator.XMOrder>() {

					@Override
					public void afterSuccess(XMOrderCreator.XMOrder order) {
						// call alipay
						Alipay.onPay(subject, desc, callbackInfo,
								callback, money, order, context);
					}

					@Override
					public void afterFailed(String msg, Exception e) {
						Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
					}
				});
	}
}
