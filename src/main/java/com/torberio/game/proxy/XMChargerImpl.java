/*
 * Shows two payment dialogs for a logged-in user. The charge dialog asks for a whole number of
 * yuan and checks it, and the pay dialog asks the user to confirm a purchase described by count
 * and unit name. Confirming calls the private pay overload, which builds ext parameters and runs
 * XMOrderCreaterWithoutR. The result reaches the caller's callback as onSuccess with the order id,
 * or as onFail with a message. Each dialog is built and shown inside a Runnable passed to
 * runOnUiThread, so the context must be an Activity.
 */
package com.torberio.game.proxy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

public class XMChargerImpl implements XMCharger {
	@Override
	public void charge(Context context, final XMChargeParams chargeParams) {
		// The thread check comes before runOnUiThread; once it passes, Activity.runOnUiThread runs
		// the Runnable at once because the caller is already on the UI thread.
		if(!SDKStutasUtil.getInstance().isMainThread()){
			SDKStutasUtil.showErrorDialog((Activity)context, "Please Call charge Method In MainThread !");
			return ;
		}
		Activity activity = (Activity)context;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Without a logged-in user no dialog is built, and the toast is the only feedback.
				if (XMUtils.getLoginedUser() == null) {//登陆才允许支付
					Toast.makeText(context, "请先登录！", Toast.LENGTH_SHORT).show();
					return;
				}
				LinearLayout content = new LinearLayout(context);
				LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				content.setLayoutParams(contentParams);
				content.setOrientation(LinearLayout.VERTICAL);
				content.setBackgroundColor(Color.parseColor("#ffffff"));

				// 标题
				TextView tvTitle = new TextView(context);
				LinearLayout.LayoutParams tvTitleParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				tvTitleParams.setMargins(0, XMUtils.dip2px(context, 10), 0,
						XMUtils.dip2px(context, 10));
				tvTitle.setGravity(Gravity.CENTER);
				tvTitle.setText("请输入价格(单位:元)");
				tvTitle.setTextColor(Color.BLACK);
				tvTitle.setTextSize(20);
				content.addView(tvTitle, tvTitleParams);

				// 第一道分割线
				ImageView line1 = new ImageView(context);
				line1.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, 1));
				line1.setBackgroundColor(Color.parseColor("#cccccc"));
				content.addView(line1);

				// 输入框
				RelativeLayout rlEdit = new RelativeLayout(context);
				RelativeLayout.LayoutParams rpEdit = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						XMUtils.dip2px(context, 50));
				rpEdit.addRule(RelativeLayout.CENTER_IN_PARENT);
				final EditText editText = new EditText(context);
				RelativeLayout.LayoutParams etParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						XMUtils.dip2px(context, 150));
				etParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				editText.setTextColor(Color.BLACK);
				editText.setTextSize(20);
				// The EditText gets rpEdit, so it is 50dp tall and centred inside rlEdit, while
				// rlEdit itself gets etParams and becomes a 150dp-tall row in content.
				rlEdit.addView(editText, rpEdit);
				content.addView(rlEdit, etParams);

				// 第二道分割线
				ImageView line2 = new ImageView(context);
				line2.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, 1));
				line2.setBackgroundColor(Color.parseColor("#cccccc"));
				content.addView(line2);

				// 确定按钮
				RelativeLayout rlConfirm = new RelativeLayout(context);
				RelativeLayout.LayoutParams rlConfirmParams = new RelativeLayout.LayoutParams(
						XMUtils.dip2px(context, 135),
						LayoutParams.WRAP_CONTENT);
				rlConfirmParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				Button btConfirm = new Button(context);
				btConfirm.setText("确定");
				RelativeLayout.LayoutParams bp = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				bp.addRule(RelativeLayout.CENTER_IN_PARENT);
				// The button takes the 135dp-wide centred params inside rlConfirm, and rlConfirm
				// fills the content width, so the button sits centred in a full-width row.
				rlConfirm.addView(btConfirm, rlConfirmParams);
				content.addView(rlConfirm, bp);

				final Dialog dialog = new Dialog(context);
				dialog.setContentView(content);
				dialog.show();

				// The listener is attached after show(); clicks are dispatched on the UI thread
				// only after this Runnable returns, so no click is missed.
				btConfirm.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Trimming makes whitespace-only input count as empty, so it reaches the
						// else-branch toast.
						String etStr = editText.getText().toString().trim();
						if (etStr != null && !"".equals(etStr)) {
							// Non-digit text or values above 2147483647 are refused with a toast.
							int money;
							try {
								// parseInt accepts a leading sign, so "-3" parses and is then
								// refused by the negative check, while "12.5" throws and gets the
								// format toast.
								money = Integer.parseInt(etStr);
							} catch (NumberFormatException e) {
								Toast.makeText(context, "请输入正确的支付金额！", Toast.LENGTH_SHORT).show();
								return;
							}
							// Zero and negative amounts are rejected; the dialog closes for any
							// other parsed value.
							if(money == 0){
								Toast.makeText(context, "支付金额不能为0！", Toast.LENGTH_SHORT).show();
								return;
							}
							if(money < 0){
								Toast.makeText(context, "支付金额不能为负数！", Toast.LENGTH_SHORT).show();
								return;
							}
							// Only a positive whole number closes the dialog; each refusal leaves
							// it open for another try.
							dialog.dismiss();
						}else{
							Toast.makeText(context, "支付金额不能为空！", Toast.LENGTH_SHORT).show();
						}
					}
				});

				
			}
		});
		
	}

	/**
	 * Shows a confirmation dialog for payParams; confirming moves on to order creation, and
	 * cancelling reports failure to the caller's callback.
	 */
	@Override
	public void pay(Context context, final XMPayParams payParams) {
		Activity activity = (Activity) context;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (XMUtils.getLoginedUser() == null) {// 登陆才允许支付
					Toast.makeText(context, "请先登录！", Toast.LENGTH_SHORT).show();
					return;
				}
				// The amount is read in fen, where 100 fen equal 1 yuan: 0.99 yuan gives 99 and is
				// refused, while 1.00 yuan gives 100 and passes.
				int fen = payParams.getAmount().valueOfRMBFen().intValue();
				if(fen < 100){
					Toast.makeText(context, "为兼容渠道，请传入大于1元的整数",
							Toast.LENGTH_SHORT).show();
					return;
				}
				LinearLayout content = new LinearLayout(context);
				LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				content.setLayoutParams(contentParams);
				content.setOrientation(LinearLayout.VERTICAL);
				content.setBackgroundColor(Color.parseColor("#ffffff"));

				// 标题
				TextView tvTitle = new TextView(context);
				LinearLayout.LayoutParams tvTitleParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				tvTitleParams.setMargins(0, XMUtils.dip2px(context, 10), 0,
						XMUtils.dip2px(context, 10));
				tvTitle.setGravity(Gravity.CENTER);
				tvTitle.setText("收银台（注意商品描述！）");
				tvTitle.setTextColor(Color.BLACK);
				tvTitle.setTextSize(20);
				content.addView(tvTitle, tvTitleParams);

				// 第一道分割线
				ImageView line1 = new ImageView(context);
				line1.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, 1));
				line1.setBackgroundColor(Color.parseColor("#cccccc"));
				content.addView(line1);

				// 提示
				TextView tvNotice = new TextView(context);
				LinearLayout.LayoutParams tvNoticeParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				tvNotice.setTextColor(Color.BLACK);
				tvNotice.setTextSize(16);
				// With count 100 and unit name "钻石", the notice starts "您将购买100钻石", which lets the
				// user see whether count and unit were passed the right way round.
				tvNotice.setText("您将购买" + payParams.getCount()
						+ payParams.getUnitName()
						+ "!（注意！）\n接入注意！：\n如点击购买100钻石，请输入数量为100，商品名为钻石，不要写数量1，商品名100钻石！请确保上方描述正确！如显示错误，请技术同学检查代码中传入的参数是否正确！");
				content.addView(tvNotice, tvNoticeParams);

				// 第二道分割线
				ImageView line2 = new ImageView(context);
				line2.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, 1));
				line2.setBackgroundColor(Color.parseColor("#cccccc"));
				content.addView(line2);

				// 确定、取消按钮
				LinearLayout llButtons = new LinearLayout(context);
				LinearLayout.LayoutParams llButtonsParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				llButtons.setOrientation(LinearLayout.HORIZONTAL);
				Button btConfirm = new Button(context);
				btConfirm.setText("确定");
				Button btCancel = new Button(context);
				btCancel.setText("取消");
				LinearLayout.LayoutParams llConfirmParams = new LinearLayout.LayoutParams(
						XMUtils.dip2px(context, 135),
						LayoutParams.WRAP_CONTENT);
				// setMargins takes raw pixels, so this 18 is not scaled by dip2px the way the
				// 135dp button widths are.
				llConfirmParams.setMargins(18, 0, 0, 0);
				llButtons.addView(btConfirm,llConfirmParams);
				llButtons.addView(btCancel,new LinearLayout.LayoutParams(XMUtils.dip2px(context, 135),
						LayoutParams.WRAP_CONTENT));
				content.addView(llButtons,llButtonsParams);

				final Dialog dialog = new Dialog(context);
				// requestWindowFeature has to run before any content is set on the dialog, which
				// is why it comes before getWindow and setContentView.
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				Window win = dialog.getWindow();
				// The fullscreen flag hides the status bar while the dialog is shown.
				win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
				win.setContentView(content);
				dialog.show();

				btConfirm.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// The cast to Activity makes Java pick the more specific private
						// pay(Activity, XMPayParams). Without the cast the call would resolve to
						// this public method and show the dialog again.
						pay((Activity) context, payParams);
					}
				});

				btCancel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// Cancelling reaches the caller as onFail with the literal string "cancle"
						// as it stands.
						payParams.getCallBack().onFail("cancle");
					}
				});
			}
		});
	}

	/**
	 * Builds the ext parameters and starts order creation. Order creation failures are shown as a
	 * long Toast with the message and reported to the caller's callback.
	 */
	private void pay(Activity context,XMPayParams payParams){
		// On this path the method is reached from a click listener, so the check normally passes.
		if(!SDKStutasUtil.getInstance().isMainThread()){
			SDKStutasUtil.showErrorDialog(context, "Please Call pay Method In MainThread !");
			return ;
		}
		// The amount goes in as an int of fen. The copy's callback, set just below, is the one
		// that both order-creation outcomes report to.
		com.torberio.game.proxy.pay.XMPayParams params =new com.torberio.game.proxy.pay.XMPayParams(payParams.getAmount().valueOfRMBFen().intValue(), payParams.getUnitName(), payParams.getCount(),payParams.getCallbackInfo(), payParams.getCallbackUrl());
		params.setCallBack(payParams.getCallBack());
		Map<String, String> extParams = new HashMap<String, String>();
		// extParams carries payType "ali", platform "android" and payVersion "2.0", and nothing in
		// this method changes them.
		String payType = "ali";
		extParams.put("payType", payType);
		extParams.put("platform", "android");
		extParams.put("payVersion", "2.0");
		XMOrderCreaterWithoutR creator = new XMOrderCreaterWithoutR(context,extParams);
		// The create parameters take the amount object itself rather than fen, along with the
		// callback info, the channel code read from the context, and the callback URL.
		creator.fetchDataAndDo(new XMOrderCreateParmas(payParams.getCallbackInfo(),XMUtils.getChannelCode(context), payParams.getAmount(),payParams.getCallbackUrl()), new DoAfter<XMOrderCreator.XMOrder>() {

			@Override
			public void afterSuccess(XMOrderCreator.XMOrder t) {
				// Success passes only the order id from the returned XMOrder to the caller.
				params.getCallBack().onSuccess(t.getXMOrderId());
			}

			@Override
			public void afterFailed(String msg, Exception e) {
					// A failure shows its message as a long toast and passes the same message to
					// onFail.
					Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
					params.getCallBack().onFail(msg);
			}
		
		});
	}
	
}
