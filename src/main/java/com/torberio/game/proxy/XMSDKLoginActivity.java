/*
 * Builds a full-screen mock login form entirely in code, choosing portrait or landscape spacing
 * from XMUtils.isLandscape, with the username and password fields prefilled and disabled so they
 * cannot be edited. Both branches create the same views in the same order. They differ only in the
 * orientation lock, the top margins and the gap before the cancel button. Login, cancel and the
 * back key each set a result and finish the activity, so callers tell success from failure by the
 * boolean "result" extra and not by the result code. Only login adds "username".
 */
package com.torberio.game.proxy;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Mock login screen built in code; it returns a boolean "result", and on login the "username",
 * through setResult with code 99999.
 */
public class XMSDKLoginActivity extends Activity {
	private TextView textView;
	private RelativeLayout.LayoutParams textviewParams;
	
	private LinearLayout llusername;
	private RelativeLayout.LayoutParams usernameParams;
	private TextView tvusername;
	private EditText etusername;
	
	private LinearLayout llpassword;
	private RelativeLayout.LayoutParams passwordParams;
	private TextView tvpassword;
	private EditText etpassword;
	
	private LinearLayout llbutton;
	private RelativeLayout.LayoutParams buttonParams;
	/**
	 * Every view and params field is assigned in both branches, so the listeners attached after
	 * the branch can use btlogin, btcancle and etusername whichever branch ran.
	 */
	private Button btlogin;
	private Button btcancle;
	private LinearLayout.LayoutParams cancleParams;
	
	private TextView tvnotice;
	private RelativeLayout.LayoutParams noticeParams;
	
	/**
	 * Root params fill the window on both axes, so the blue background covers the whole screen.
	 * The CENTER_HORIZONTAL rule keeps the content centred.
	 */
	private RelativeLayout.LayoutParams layoutParams;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which runs later in this
		// method; Android rejects the request once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);   
		RelativeLayout layout = new RelativeLayout(this);
		layout.setBackgroundColor(Color.parseColor("#0080FF"));
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		
		if(!XMUtils.isLandscape){
			// Lock to portrait when not in landscape mode.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			
			// Ids 108 to 111 let later siblings anchor themselves with RelativeLayout.BELOW, so
			// each must be distinct within this layout. The landscape branch reuses the same
			// values for the same views.
			int textviewid = 108;
			textView = new TextView(this);
			textView.setText("该登录为模拟测试");
			textView.setTextColor(Color.WHITE);
			textView.setTextSize(26);
			textView.setId(textviewid);
			textviewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Layout margins are raw pixels, not dip, so the same 80 looks smaller on denser
			// screens; only the text field widths go through dip2px.
			textviewParams.topMargin = 80;
			textviewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			layout.addView(textView, textviewParams);
			
			int llpid = 109;
			llusername = new LinearLayout(this);
			llusername.setId(llpid);
			llusername.setOrientation(LinearLayout.HORIZONTAL);
			usernameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// The rows stack in a chain: title, then the username row below 108, the password row
			// below 109, the buttons below 110 and the notice below 111.
			usernameParams.addRule(RelativeLayout.BELOW ,textviewid);
			usernameParams.topMargin = 80;
			usernameParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			tvusername = new TextView(this);
			tvusername.setText("用户名:");
			tvusername.setTextColor(Color.WHITE);
			tvusername.setTextSize(23);
			etusername = new EditText(this);
			// This prefilled test account is locked by setEnabled(false) below, so the login
			// button returns this text as the username.
			etusername.setText("xmtest");
			// Width is converted from dip here, as in the landscape branch.
			etusername.setWidth(XMUtils.dip2px(this, 180));
			etusername.setTextColor(Color.WHITE);
			etusername.setTextSize(23);
			etusername.setEnabled(false);
			llusername.addView(tvusername);
			llusername.addView(etusername);
			layout.addView(llusername, usernameParams);
			
			int llpasswordid = 110;
			llpassword = new LinearLayout(this);
			llpassword.setId(llpasswordid);
			llpassword.setOrientation(LinearLayout.HORIZONTAL);
			passwordParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			passwordParams.addRule(RelativeLayout.BELOW,llpid);
			passwordParams.topMargin = 60;
			passwordParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			tvpassword = new TextView(this);
			tvpassword.setText("密    码:");
			tvpassword.setTextColor(Color.WHITE);
			tvpassword.setTextSize(23);
			etpassword = new EditText(this);
			etpassword.setText("xmtest");
			etpassword.setWidth(XMUtils.dip2px(this, 180));
			etpassword.setTextSize(23);
			etpassword.setTextColor(Color.WHITE);
			// TYPE_CLASS_TEXT combined with TYPE_TEXT_VARIATION_PASSWORD masks the text.
			etpassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			etpassword.setEnabled(false);
			llpassword.addView(tvpassword);
			llpassword.addView(etpassword);
			layout.addView(llpassword, passwordParams);
			
			int llbutid = 111;
			llbutton = new LinearLayout(this);
			llbutton.setId(llbutid);
			llbutton.setOrientation(LinearLayout.HORIZONTAL);
			buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			buttonParams.addRule(RelativeLayout.BELOW,llpasswordid);
			buttonParams.topMargin = 60;
			buttonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			btlogin = new Button(this);
			btlogin.setBackgroundColor(Color.WHITE);
			btlogin.setTextColor(Color.parseColor("#0080FF"));
			btlogin.setText("模拟登录");
			btlogin.setTextSize(23);
			
			btcancle = new Button(this);
			btcancle.setText("取消登录");
			btcancle.setTextColor(Color.parseColor("#0080FF"));
			btcancle.setBackgroundColor(Color.WHITE);
			btcancle.setTextSize(23);
			cancleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// The horizontal gap between the two buttons is in pixels; landscape uses 180 instead.
			cancleParams.leftMargin = 80;
			llbutton.addView(btlogin);
			llbutton.addView(btcancle, cancleParams);
			layout.addView(llbutton, buttonParams);
			
			tvnotice = new TextView(this);
			// The notice states that the SDK only simulates integration. It says the login and
			// payment shown are for debugging and are replaced by the real channel's login and
			// payment when the final packages are built.
			tvnotice.setText("该SDK为模拟接入SDK过程，您看到的登录以及支付只用于调试，不是最终渠道包，最后通过分包替换成真实渠道登录与支付");
			tvnotice.setTextSize(21);
			tvnotice.setTextColor(Color.WHITE);
			noticeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			noticeParams.topMargin = 40;
			noticeParams.addRule(RelativeLayout.BELOW ,llbutid);
			noticeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			layout.addView(tvnotice, noticeParams);
		} else{
			
			// Lock to landscape when in landscape mode.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			
			// This branch builds the same ids and views as the portrait one, but the top margins
			// shrink to 5 pixels.
			int textviewid = 108;
			textView = new TextView(this);
			textView.setText("该登录为模拟测试");
			textView.setTextColor(Color.WHITE);
			textView.setTextSize(26);
			textView.setId(textviewid);
			textviewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			textviewParams.topMargin = 5;
			textviewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			layout.addView(textView, textviewParams);
			
			int llpid = 109;
			llusername = new LinearLayout(this);
			llusername.setId(llpid);
			llusername.setOrientation(LinearLayout.HORIZONTAL);
			usernameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			usernameParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			usernameParams.addRule(RelativeLayout.BELOW ,textviewid);
			usernameParams.topMargin = 5;
			tvusername = new TextView(this);
			tvusername.setText("用户名:");
			tvusername.setTextColor(Color.WHITE);
			tvusername.setTextSize(23);
			etusername = new EditText(this);
			etusername.setText("xmtest");
			etusername.setWidth(XMUtils.dip2px(this, 180));
			etusername.setTextColor(Color.WHITE);
			etusername.setTextSize(23);
			etusername.setEnabled(false);
			llusername.addView(tvusername);
			llusername.addView(etusername);
			layout.addView(llusername, usernameParams);
			
			int llpasswordid = 110;
			llpassword = new LinearLayout(this);
			llpassword.setId(llpasswordid);
			llpassword.setOrientation(LinearLayout.HORIZONTAL);
			passwordParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			passwordParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			passwordParams.addRule(RelativeLayout.BELOW,llpid);
			passwordParams.topMargin = 5;
			tvpassword = new TextView(this);
			tvpassword.setText("密    码:");
			tvpassword.setTextColor(Color.WHITE);
			tvpassword.setTextSize(23);
			etpassword = new EditText(this);
			etpassword.setText("xmtest");
			etpassword.setWidth(XMUtils.dip2px(this, 180));
			etpassword.setTextSize(23);
			etpassword.setTextColor(Color.WHITE);
			etpassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			etpassword.setEnabled(false);
			llpassword.addView(tvpassword);
			llpassword.addView(etpassword);
			layout.addView(llpassword, passwordParams);
			
			int llbutid = 111;
			llbutton = new LinearLayout(this);
			llbutton.setId(llbutid);
			llbutton.setOrientation(LinearLayout.HORIZONTAL);
			buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			buttonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			buttonParams.addRule(RelativeLayout.BELOW,llpasswordid);
			buttonParams.topMargin = 5;
			btlogin = new Button(this);
			btlogin.setBackgroundColor(Color.WHITE);
			btlogin.setTextColor(Color.parseColor("#0080FF"));
			btlogin.setText("模拟登录");
			btlogin.setTextSize(23);
			
			btcancle = new Button(this);
			btcancle.setText("取消登录");
			btcancle.setTextColor(Color.parseColor("#0080FF"));
			btcancle.setBackgroundColor(Color.WHITE);
			btcancle.setTextSize(23);
			cancleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// This gap is wider than portrait's 80 pixels and spreads the buttons across the
			// landscape width.
			cancleParams.leftMargin = 180;
			llbutton.addView(btlogin);
			llbutton.addView(btcancle, cancleParams);
			layout.addView(llbutton, buttonParams);
			
			tvnotice = new TextView(this);
			tvnotice.setText("该SDK为模拟接入SDK过程，您看到的登录以及支付只用于调试，不是最终渠道包，最后通过分包替换成真实渠道登录与支付");
			tvnotice.setTextSize(21);
			tvnotice.setTextColor(Color.WHITE);
			noticeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			noticeParams.topMargin = 5;
			noticeParams.addRule(RelativeLayout.BELOW ,llbutid);
			noticeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			layout.addView(tvnotice, noticeParams);
		}
		setContentView(layout, layoutParams);
		// Hides the status bar once the content view is in place.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		//模拟登录，返回 true
		btlogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("result", true);
				// etusername is read at click time, and because the field is disabled it still
				// holds the prefilled value.
				intent.putExtra("username", etusername.getText().toString());
				// The code 99999 is the same for success and cancel. finish() then delivers this
				// intent to the caller's onActivityResult.
				XMSDKLoginActivity.this.setResult(99999, intent);
				XMSDKLoginActivity.this.finish();
			}
		});
		//取消登录，返回 false
		btcancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Cancel sends no "username" extra, so callers should read it only when "result"
				// is true.
				intent.putExtra("result", false);
				XMSDKLoginActivity.this.setResult(99999, intent);
				XMSDKLoginActivity.this.finish();
			}
		});
		
	
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//返回键，返回 false
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent();
			intent.putExtra("result", false);
			XMSDKLoginActivity.this.setResult(99999, intent);
			XMSDKLoginActivity.this.finish();
		}
		// super runs for every key, including back after finish has already been requested.
		return super.onKeyDown(keyCode, event);
	}
}
