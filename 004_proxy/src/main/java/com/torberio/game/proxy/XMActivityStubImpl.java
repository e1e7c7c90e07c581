/*
 * Relays a game activity's lifecycle callbacks to the base stub and reports each one as a named
 * event through SDKUtils.sendData. Each callback first checks that it is on the main thread and
 * shows an error dialog instead of continuing if it is not. applicationInit also reports the
 * detected game engine and the platform, and shows a progress dialog that a delayed handler
 * message closes. When Var.user is set, onResume adds a draggable logout button in a floating
 * window and onPause removes it. The button's position is saved in shared preferences between
 * showings.
 */
package com.torberio.game.proxy;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torberio.game.proxy.alipay.Alipay;
import com.torberio.game.proxy.util.LogUtils;

public class XMActivityStubImpl extends XMStatActivityStub{

	public static final String TAG = "XM";
	/**
	 * Shared instance that getInstance creates on first use; the constructor is private, so code
	 * outside the class goes through getInstance.
	 */
	private static XMActivityStubImpl instance;

	/**
	 * Activity saved by applicationInit; applicationDestroy, onNewIntent and sendDevEngine report
	 * through this field, not through their own argument, so they rely on applicationInit having
	 * run first.
	 */
	private Activity context;
	private WindowManager mWindowManager;
	private WindowManager.LayoutParams wmParams;
	private LinearLayout mFloatLayout;
	/**
	 * Raw screen coordinates saved on ACTION_DOWN and compared on ACTION_UP to tell a tap from a
	 * drag.
	 */
	private int startX;
	private int startY;

	/**
	 * Set at the end of applicationInit from the Alipay check and left unchanged by the other
	 * methods here.
	 */
	public static boolean isAlipayExist;
	/**
	 * Message code that the delayed runnable in showInitDialog sends and that mHandler matches to
	 * dismiss the dialog.
	 */
	private static int SUCCESS = 160118;
	
	private XMActivityStubImpl() {
	}

	public static XMActivityStubImpl getInstance() {
		// The outer null test skips the lock once the instance exists; the inner test stops two
		// threads that both passed the outer test from each creating one.
		if (instance == null) {
			synchronized (XMActivityStubImpl.class) {
				if (instance == null) {
					instance = new XMActivityStubImpl();
				}
			}
		}
		return instance;
	}

	@Override
	public void applicationInit(Activity context) {
		super.applicationInit(context);
		this.context=context;
		Var.applicationInitCalled = true;
		// The super call and the Var flag come before this check, so they still take effect when
		// the call comes from another thread; only the event reports and the UI work are skipped.
		// The other callbacks follow the same order.
		if (!SDKUtils.getInstance().isMainThread()) {
			SDKUtils.showErrorDialog(context, "Please Call applicationInit Method In MainThread !");
			return;
		}
		Log.i(TAG, "applicationInit");
		SDKUtils.getInstance().sendData(context,
																		"applicationInit");
		SDKUtils.getInstance().sendData(context,
																		"pkgCheck");
		// Engine detection reports through the context field, so it must stay after that field is
		// assigned above.
		sendDevEngine();
		SDKUtils.getInstance().sendData(context, "platform",
																		"android");
        showInitDialog(context);
        isAlipayExist = Alipay.getInstance().isMobile_spExist(context);
	}

	@Override
	public void onCreate(Activity context) {
		super.onCreate(context);
		Log.i(TAG, "doOnCreate");
		Var.onCreateCalled = true;
		
		if (!SDKUtils.getInstance().isMainThread()) {
			SDKUtils.showErrorDialog(context, "Please Call Method onCreate In MainThread !");
			return;
		}
		
		SDKUtils.getInstance().sendData(context,
																		"onCreate");
	}

	@Override
	public void onResume(Activity context) {
		super.onResume(context);
		Log.i(TAG, "doOnResume");
		Var.onResumeCalled = true;
		if (!SDKUtils.getInstance().isMainThread()) {
			SDKUtils.showErrorDialog(context, "Please Call onResume Method In MainThread !");
			return;
		}
		// The button is added on every resume and removed in onPause, so it is visible only while
		// the activity is in the foreground.
		showFloatButton(context);
		SDKUtils.getInstance().sendData(context,
																		"onResume");
	}

	@Override
	public void onPause(Activity context) {
		super.onPause(context);
		Log.i(TAG, "doOnPause");
		
		if (!SDKUtils.getInstance().isMainThread()) {
			SDKUtils.showErrorDialog(context, "Please Call onPause Method In MainThread !");
			return;
		}
		hideFloatButton(context);
		SDKUtils.getInstance().sendData(context,
																		"onPause");
	}

	@Override
	public void onStop(Activity context) {
		super.onStop(context);
		Log.i(TAG, "doOnStop");
		
		if (!SDKUtils.getInstance().isMainThread()) {
			SDKUtils.showErrorDialog(context, "Please Call onStop Method In MainThread !");
			return;
		}
		
		SDKUtils.getInstance().sendData(context,
																		"onStop");
	}

	@Override
	public void onDestroy(Activity context) {
		super.onDestroy(context);
		Log.i(TAG, "doOnDestroy");
		
		if (!SDKUtils.getInstance().isMainThread()) {
			SDKUtils.showErrorDialog(context, "Please Call onDestory Method In MainThread !");
			return;
		}
		
		SDKUtils.getInstance().sendData(context,
																		"onDestroy");
	}

	@Override
	public void applicationDestroy(Activity activity) {
		super.applicationDestroy(activity);
		Log.i(TAG, "applicationDestroy");
		if (!SDKUtils.getInstance().isMainThread()) {
			SDKUtils.showErrorDialog(context, "Please Call applicationDestroy Method In MainThread !");
			return;
		}
		SDKUtils.getInstance().sendData(context,
																		"applicationDestroy");
	}

	@Override
	public void onActivityResult(Activity context, int requestCode,
			int resultCode, Intent data) {
		super.onActivityResult(context, requestCode, resultCode, data);
		if (!SDKUtils.getInstance().isMainThread()) {
			SDKUtils.showErrorDialog(context, "Please Call onActvityResult Method In MainThread !");
			return;
		}
		SDKUtils.getInstance().sendData(context,
																		"onActivityResult");
		Log.i(TAG, "doOnActivityResult");
		// Only resultCode 99999 is handled: the boolean "result" extra chooses between the success
		// call, which takes the "username" extra, and the failure call. This branch expects a
		// non-null Intent.
		if (resultCode == 99999){
			boolean result = data.getBooleanExtra("result", false);
			String username = data.getStringExtra("username");
			LogUtils.i("username = " + username);
			XMActivityStubImpl xmActivityStubImpl = new XMActivityStubImpl();
			if(result){
				XMUserManagerImpl.getInstance(xmActivityStubImpl)
				.onTestLoginSuccess(context,username);
			}else{
				XMUserManagerImpl.getInstance(xmActivityStubImpl).onTestLoginFail(context);
			}
		}
	}

	@Override
	public void onRestart(Activity context) {
		Log.i(TAG, "onRestart");
		super.onRestart(context);
		if (!SDKUtils.getInstance().isMainThread()) {
			SDKUtils.showErrorDialog(context, "Please Call onRestart Method In MainThread !");
			return;
		}
		SDKUtils.getInstance().sendData(context,
																		"onRestart");
	}

	@Override
	public void onStart(Activity context) {
		Log.i(TAG, "onStart");
		super.onStart(context);
		if (!SDKUtils.getInstance().isMainThread()) {
			SDKUtils.showErrorDialog(context, "Please Call onStart Method In MainThread !");
			return;
		}
		SDKUtils.getInstance().sendData(context,
																		"onStart");
	}
	private boolean floatShow=false;
	public void showFloatButton(final Activity context) {
		Log.i(XMActivityStubImpl.TAG, "showFloatButton");
		Log.i(XMActivityStubImpl.TAG, "Var.user " + Var.user);
		// The window is built only when Var.user is non-null, but floatShow is set to true either
		// way.
		if(Var.user != null){
			Log.i("XMSDK", "create View");
			mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			final int width = mWindowManager.getDefaultDisplay().getWidth();
			final int height = mWindowManager.getDefaultDisplay().getHeight();
			
			final SharedPreferences sp=context.getSharedPreferences("xm_float_button", Context.MODE_PRIVATE);
			final Editor editor = sp.edit();
			// With no saved position, x is the display width and y is half the display height, so
			// the button starts at the right edge, halfway down; with TOP|LEFT gravity these are
			// offsets from the top-left corner.
			int floatX = sp.getInt("floatX", width);
			int floatY = sp.getInt("floatY",height/2);
			Log.i(TAG, "floatX="+floatX+",floatY="+floatY);
			wmParams=new LayoutParams();
			Log.i("XMSDK", "Display==>width="+width+",height="+height);
			wmParams.format = PixelFormat.RGBA_8888;
			// Not focusable and not touch modal, so key input and touches outside the button still
			// reach the activity beneath it.
			wmParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE |LayoutParams.FLAG_NOT_TOUCH_MODAL|LayoutParams.FLAG_LAYOUT_IN_SCREEN|LayoutParams.FLAG_LAYOUT_INSET_DECOR;
			wmParams.gravity = Gravity.TOP|Gravity.LEFT;
			wmParams.x = floatX;
			wmParams.y = floatY;
			wmParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			wmParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			
			// The layout and button are built once and reused on later resumes; only wmParams is
			// rebuilt each time.
			if(mFloatLayout==null){
				mFloatLayout=new LinearLayout(context);
				Button button=new Button(context);
				button.setText("Logout");
				
				button.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						Log.d(TAG, "ontouch");
						int x;
						int y;
						int action = event.getAction();
						// Centres the layout under the finger: a raw x of 300 with a
						// 200-pixel-wide layout gives x = 200.
						x = (int) event.getRawX() - mFloatLayout.getWidth() / 2;
						y = (int) event.getRawY() - mFloatLayout.getHeight() / 2;

						switch (action) {
						case MotionEvent.ACTION_DOWN:
							startX = (int) event.getRawX();
							startY = (int) event.getRawY();
							break;
						case MotionEvent.ACTION_UP:
							// snap to the nearest screen edge
							x = (x < width/2 ? 0 : width);

							int endX = (int) event.getRawX();
							int endY = (int) event.getRawY();
							// a short touch with little movement counts as a click
							if (Math.abs(endX - startX) <= 5 && Math.abs(endY - startY) <= 5 && (event.getEventTime() - event.getDownTime()) < 200) {
								v.performClick();
							}
							
							break;
						}
						
						// This runs for every action, including DOWN and MOVE, so the button
						// follows the finger and every event writes its position to preferences.
						wmParams.x = x;
						wmParams.y = y;
						Log.i("XMSDK", "X="+wmParams.x+",Y="+wmParams.y);
				        editor.putInt("floatX", wmParams.x);
						editor.putInt("floatY", wmParams.y);
						editor.commit();
						mWindowManager.updateViewLayout(mFloatLayout, wmParams);
						return true;
					}
				});
				
				button.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Tapping the button logs out through GameProxy, using the activity that
						// showFloatButton was last called with.
						GameProxy.getInstance().logout(context, "float window logout");
					}
				});
				mFloatLayout.addView(button, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			}
			try {
				// Any exception from addView, such as the layout already being attached, is
				// printed and ignored.
				mWindowManager.addView(mFloatLayout, wmParams);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		floatShow=true;
	}
	
	/**
	 * hide float button.
	 */
	public void hideFloatButton(final Activity context) {
		try{
			// floatShow prevents a second removeView after the button has already been removed.
			if (mWindowManager != null && floatShow) {
				mWindowManager.removeView(mFloatLayout);
				floatShow=false;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
    ProgressDialog mInitDialog;
    /**
     * Created with the instance, this Handler is bound to the Looper of the thread that
     * constructed it.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(SUCCESS == msg.what){
                if(null != mInitDialog){
                    mInitDialog.dismiss();
                }
            }
        }
    };
    
    public void showInitDialog(Activity context){
    	// The dialog is created once, with the first Activity passed in, and reused on later
    	// calls.
    	if (mInitDialog == null) {
			mInitDialog = new ProgressDialog(context);
        }

        mInitDialog.setCancelable(false);
        mInitDialog.setProgress(0);
        mInitDialog.setMessage("Init...");
        mInitDialog.show();
        
        // Each call schedules its own runnable, which sends SUCCESS after 3000 ms so the handler
        // dismisses the dialog.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(SUCCESS);
            }
        }, 3 * 1000);
    }

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (!SDKUtils.getInstance().isMainThread()) {
			SDKUtils.showErrorDialog(context, "Please Call onNewIntent Method In MainThread !");
			return;
		}
		SDKUtils.getInstance().sendData(context,
																		"onNewIntent");
	}
	
	/**
	 * Looks up three engine classes in a fixed order and reports the label of the first one that
	 * loads. A missing class is an expected outcome here, so ClassNotFoundException is swallowed
	 * each time.
	 */
	public void sendDevEngine(){
		Class<?> c = null;
		try{
			c = Class.forName("com.unity3d.player.UnityPlayerActivity");
		}catch (ClassNotFoundException e) {
		}
		if(c!=null){
			Log.i(XMActivityStubImpl.TAG,"DevEngine is Unity3D");
			SDKUtils.getInstance().sendData(context,
					"devEngine","unity3d");
			return;
		}
		try{
			c = Class.forName("com.adobe.fre.FREContext");
		}catch (ClassNotFoundException e) {
		}
		if(c!=null){
			Log.i(XMActivityStubImpl.TAG,"DevEngine is AdobeAir");
			SDKUtils.getInstance().sendData(context,
					"devEngine","adobeair");
			return;
		}
		try{
			c = Class.forName("org.cocos2dx.lib.Cocos2dxActivity");
		}catch (ClassNotFoundException e) {
		}
		if(c!=null){
			Log.i(XMActivityStubImpl.TAG,"DevEngine is Cocos2d-x");
			SDKUtils.getInstance().sendData(context,
					"devEngine","cocos2dx");
			return;
		}
		
		// c is still null here whenever none of the three lookups succeeded, so "java" is
		// reported.
		if(c==null){
			Log.i(XMActivityStubImpl.TAG,"DevEngine is Java");
			SDKUtils.getInstance().sendData(context,
					"devEngine","java");
			return;
		}

	}
}
