/*
 * Forwards each host activity lifecycle callback to the superclass, then reports the event name
 * through SDKStutasUtil.sendData when called on the main thread; on any other thread it shows an
 * error dialog and skips the report. The single shared instance keeps the activity passed to
 * applicationInit in the context field, and applicationDestroy, onNewIntent and sendDevEngine
 * report with that field, so it is null until applicationInit has run. onResume and onPause add
 * and remove a draggable "Logout" overlay button through the window manager, and its last position
 * is kept in shared preferences. applicationInit also reports which game engine classes can be
 * loaded, then spins for a few seconds before returning.
 */
package com.torberio.game.proxy;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torberio.game.proxy.util.LogUtils;

public class XMActivityStubImpl extends XMStatActivityStub {
	
	public static final String TAG = "XM";
	/**
	 * Set only by applicationInit; later callbacks that take no activity, or ignore the one they
	 * get, report with this one.
	 */
	private Activity context;
	/**
	 * Holds the overlay; it is rebuilt only when the activity being resumed differs from the one
	 * it was built with.
	 */
	private LinearLayout mFloatLayout;
	private WindowManager.LayoutParams wmParams;
	private WindowManager mWindowManager;
	private static XMActivityStubImpl instance;
	
	private XMActivityStubImpl() {
	}
	
	/**
	 * Creates the instance lazily; the second null check inside the lock stops two threads that
	 * both saw null from each creating one.
	 */
	public static XMActivityStubImpl getInstance() {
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
		this.context = context;
		// The flag is set before the thread check, so it is recorded even when the call is
		// rejected off the main thread.
		Var.applicationInitCalled = true;
		if (!SDKStutasUtil.getInstance().isMainThread()) {
			SDKStutasUtil.showErrorDialog(context,
					"Please Call applicationInit Method In MainThread !");
			return;
		} else {
			Log.i(TAG, "applicationInit");
			SDKStutasUtil.getInstance().sendData(context, "applicationInit");
			SDKStutasUtil.getInstance().sendData(context, "pkgCheck");
			sendDevEngine();
			SDKStutasUtil.getInstance().sendData(context, "platform", "android");
			// The wait compares whole seconds, so it lasts between about 2 and 3 seconds: starting
			// at 10.9 s gives starttime 10 and breaks at 13.0 s (2.1 s), while starting at 10.0 s
			// waits the full 3 s. It blocks the calling thread, which here is the main thread.
			long current = System.currentTimeMillis();
			long time = current / 1000;
			long starttime = time;

			// 忙等待 3 秒
			for (;;) {
				time = System.currentTimeMillis();
				long stamp = time / 1000;
				if (stamp - starttime >= 3) {
					break;
				} else {
					continue;
				}
			}
		}
	}

	@Override
	public void onCreate(Activity context) {
		super.onCreate(context);
		Log.i(TAG, "doOnCreate");
		// As in applicationInit, the flag is set even when the thread check then fails.
		Var.onCreateCalled = true;
		if(!SDKStutasUtil.getInstance().isMainThread()){
			SDKStutasUtil.showErrorDialog(context, "Please Call Method onCreate In MainThread !");
			return;
		}else{
			SDKStutasUtil.getInstance().sendData(context, "onCreate");
		}		
	}
	
	@Override
	public void onResume(Activity context) {
		super.onResume(context);
		Log.i(TAG, "doOnResume");
		Var.onResumeCalled = true;
		if(!SDKStutasUtil.getInstance().isMainThread()){
			SDKStutasUtil.showErrorDialog(context, "Please Call onResume Method In MainThread !");
			return;
		}else{
			// The overlay is shown before the resume is reported; it stays absent while Var.user
			// is null.
			showFloatButton(context);
			SDKStutasUtil.getInstance().sendData(context, "onResume");
		}		
	}
	
	@Override
	public void onPause(Activity context) {
		super.onPause(context);
		Log.i(TAG, "doOnPause");
		if(!SDKStutasUtil.getInstance().isMainThread()){
			SDKStutasUtil.showErrorDialog(context, "Please Call onPause Method In MainThread !");
			return;
		}else{
			hideFloatButton(context);
			SDKStutasUtil.getInstance().sendData(context, "onPause");
		}			
	}
	
	@Override
	public void onStop(Activity context) {
		super.onStop(context);
		Log.i(TAG, "doOnStop");
		if(!SDKStutasUtil.getInstance().isMainThread()){
			SDKStutasUtil.showErrorDialog(context, "Please Call onStop Method In MainThread !");
			return;
		}else{
			SDKStutasUtil.getInstance().sendData(context, "onStop");
		}		
	}

	@Override
	public void onDestroy(Activity context) {
		super.onDestroy(context);
		Log.i(TAG, "doOnDestroy");
		if(!SDKStutasUtil.getInstance().isMainThread()){
			SDKStutasUtil.showErrorDialog(context, "Please Call onDestory Method In MainThread !");
			return;
		}else{
			SDKStutasUtil.getInstance().sendData(context, "onDestroy");
		}		
	}
	
	@Override
	public void applicationDestroy(Activity activity) {
		super.applicationDestroy(activity);
		Log.i(TAG, "applicationDestroy");
		if(!SDKStutasUtil.getInstance().isMainThread()){
			// Reports with the stored context field, not the activity argument.
			SDKStutasUtil.showErrorDialog(context, "Please Call applicationDestroy Method In MainThread !");
			return;
		}else{
			SDKStutasUtil.getInstance().sendData(context, "applicationDestroy");
		}
	}

	@Override
	public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
		super.onActivityResult(context, requestCode, resultCode, data);
		if(!SDKStutasUtil.getInstance().isMainThread()){
			SDKStutasUtil.showErrorDialog(context, "Please Call onActvityResult Method In MainThread !");
			return;
		}else{
			SDKStutasUtil.getInstance().sendData(context, "onActivityResult");	
		}
		// Reached only on the main thread, because the other branch returns.
		Log.i(TAG, "doOnActivityResult");
		// Only result code 99999 is handled; the outcome comes from the "result" extra (false when
		// missing) and the name from "username".
		if(resultCode == 99999) {
			boolean result = data.getBooleanExtra("result", false);
			String username = data.getStringExtra("username");
			LogUtils.i("username = " + username);
			XMActivityStubImpl newStub = new XMActivityStubImpl();
			if(result) {
				XMUserManagerImpl.getInstance(newStub).onTestLoginSuccess(context,username);
			} else {
				XMUserManagerImpl.getInstance(newStub).onTestLoginFail(context);
			}

		}
	}
	
	@Override
	public void onRestart(Activity context) {
		Log.i(TAG, "onRestart");
		super.onRestart(context);
		if(!SDKStutasUtil.getInstance().isMainThread()){
			SDKStutasUtil.showErrorDialog(context, "Please Call onRestart Method In MainThread !");
			return;
		}else{
			SDKStutasUtil.getInstance().sendData(context, "onRestart");
		}
	}

	@Override
	public void onStart(Activity context) {
		Log.i(TAG, "onStart");
		super.onStart(context);
		if(!SDKStutasUtil.getInstance().isMainThread()){
			SDKStutasUtil.showErrorDialog(context, "Please Call onStart Method In MainThread !");
			return;
		}else{
			SDKStutasUtil.getInstance().sendData(context, "onStart");
		}
	}
	

	/**
	 * hideFloatButton removes the layout only while this is true, and clears it once removal
	 * succeeds.
	 */
	private boolean floatShow = false;
	public void showFloatButton(final Activity context){
		Log.i(TAG, "showFloatButton");
		Log.i(TAG, "Var.user "+Var.user);
		if(Var.user != null){
			Log.i("XMSDK", "create View");
			mWindowManager = context.getWindowManager();
			
			// 获取屏幕的宽和高，也就是安卓设备的宽和高，单位是px，而不是dp，(密度无关像素)
			final int width = mWindowManager.getDefaultDisplay().getWidth();// 宽度
			final int height = mWindowManager.getDefaultDisplay().getHeight();// 高度
			
			//读取上一次悬浮窗停留的位置，如果没有记录，默认为右边缘
			SharedPreferences sp	= context.getSharedPreferences("xm_float_button", Activity.MODE_PRIVATE);
			final SharedPreferences.Editor editor = sp.edit();
			// With no saved position the button starts at the right edge, halfway down: on a
			// 1080x1920 display that is x=1080, y=960.
			int floatX = sp.getInt("floatX",width);
			int floatY = sp.getInt("floatY",height/2);
			Log.i(TAG, "floatX="+floatX+",floatY="+floatY);
			
			// 设置WindowManager.LayoutParams相关属性
			wmParams = new WindowManager.LayoutParams();
			Log.i("XMSDK", "Display==>width="+width+",height="+height);
			
			wmParams.type = 64;
			
			wmParams.format = PixelFormat.RGBA_8888;
			wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
			
			// Anchoring at top-left makes x and y plain pixel offsets from that corner, the same
			// frame as the raw touch coordinates written back below.
			wmParams.gravity = Gravity.TOP | Gravity.LEFT;
			
			wmParams.x = floatX;
			wmParams.y = floatY;
			// 设置悬浮窗口长宽数据
			wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
			wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			
			// The layout is built once for each activity and reused on its later resumes, so the
			// listeners keep the width, editor and context of that activity.
			if (mFloatLayout == null || mFloatLayout.getContext() != context) {
				mFloatLayout = new LinearLayout(context);
				Button button = new Button(context);
				button.setText("Logout");
				button.setOnTouchListener(new View.OnTouchListener() {
					// Press point kept from ACTION_DOWN so ACTION_UP can tell a tap from a drag.
					private float downX, downY;
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						Log.d(TAG, "ontouch");
						int action = event.getAction();
						// Centres the layout under the finger and lifts it 40 px: raw (500, 800)
						// with a 200x100 layout gives newX=400, newY=800-50-40=710.
						int newX = (int) event.getRawX()-mFloatLayout.getWidth()/2;
		                int newY = (int) event.getRawY()-mFloatLayout.getHeight()/2-40;
		                switch(action){
		                    case MotionEvent.ACTION_DOWN:
		                        downX = event.getRawX();
		                        downY = event.getRawY();
		                        break;
		                    case MotionEvent.ACTION_UP:
		                        // Released away from where it went down, the button was dragged: the
		                        // press is cancelled, so the drag does not click it.
		                        int slop = ViewConfiguration.get(context).getScaledTouchSlop();
		                        if (Math.abs(event.getRawX() - downX) > slop || Math.abs(event.getRawY() - downY) > slop) {
		                            event.setAction(MotionEvent.ACTION_CANCEL);
		                        }
		                        // 松手时贴靠到左边缘或右边缘
		                        if(newX<width/2){
		                            newX = 0;
		                        }else{
		                            newX = width;
		                        }
		                        break;
		                }
		                // Every event, including each ACTION_MOVE, moves the window to the
		                // computed point; ACTION_UP uses the snapped x.
		                wmParams.x=newX;
		                wmParams.y=newY;
		                Log.i("XMSDK","X="+wmParams.x+",Y="+wmParams.y);
		                
		                //保存悬浮窗最后停留的X和Y
		                editor.putInt("floatX", wmParams.x);
		                editor.putInt("floatY", wmParams.y);
		                // commit writes synchronously, so the saved position is updated on every
		                // touch event, not only on release.
		                editor.commit();
		                
						mWindowManager.updateViewLayout(mFloatLayout, wmParams);
						// Returning false lets the click listener still fire, so a plain tap logs
						// out as well as moving the button; a drag does not.
						return false;
					}
				});
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Logs out through GameProxy with the activity captured when the layout
						// was built.
						GameProxy.getInstance().logout(context,"float window logout");
					}
				});
				// Added only when the layout is newly built; a reused layout already holds its
				// button.
				mFloatLayout.addView(button, LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
			}
			try {
				// Any exception thrown by addView is caught and dropped.
				mWindowManager.addView(mFloatLayout, wmParams);
			} catch (Exception e) {
			}
		}
		// Set even when Var.user is null and no view was added.
		floatShow = true;
	}
	
	public void hideFloatButton(Activity context) {
		try {
			// A null window manager means showFloatButton never reached the point of fetching one.
			if(mWindowManager != null && floatShow) {
				// Removes the layout last added; if the activity changed, mFloatLayout already
				// refers to the layout of the newer activity.
				mWindowManager.removeView(mFloatLayout);
				floatShow = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	};
	
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if(!SDKStutasUtil.getInstance().isMainThread()){
			// Like applicationDestroy, this reports with the activity stored by applicationInit.
			SDKStutasUtil.showErrorDialog(context, "Please Call onNewIntent Method In MainThread !");
			return;
		}else{
			SDKStutasUtil.getInstance().sendData(context, "onNewIntent");
		}
	}
	
	/**
	 * Probes engine classes in a fixed order (Unity3D, Adobe AIR, cocos2d-x) and reports the first
	 * one that loads, then returns; only when none load does it report "java". Class.forName
	 * either returns a class or throws, so each non-null check holds whenever it is reached.
	 */
	public void sendDevEngine(){
	    Class<?> clazz = null;
	           
   //获取是否为Unity3D
	    try {
	        clazz = Class.forName("com.unity3d.player.UnityPlayerActivity");
	        if (clazz != null) {
	        	Log.i(TAG, "DevEngine is Unity3D");
				SDKStutasUtil.getInstance().sendData(context,"devEngine","unity3d");
				return;
	        }  
	    } catch (ClassNotFoundException e) {  
	        // Clearing clazz lets the next probe run; a failed lookup leaves nothing to report for
	        // this engine.
	        clazz=null;
	    }
	        
	        //获取是否为AdobeAir
		    if (clazz == null) { 
		        try {
		           clazz = Class.forName("com.adobe.fre.FREContext");
		            if (clazz != null) {
		            	Log.i(TAG, "DevEngine is AdobeAir");
		    			SDKStutasUtil.getInstance().sendData(context,"devEngine","adobeair");
		    			return;
		            }
		        } catch (ClassNotFoundException e) {  
		            clazz=null;
		        }           
		    
		  //获取是否为cocos2d-x
		    if (clazz == null) {
		    	try {
		        clazz = Class.forName("org.cocos2dx.lib.Cocos2dxActivity");
		        if (clazz != null) {
		        	Log.i(TAG, "DevEngine is Cocos2d-x");
		    		SDKStutasUtil.getInstance().sendData(context,"devEngine","cocos2dx");
		    		return;
		        }
		      } catch (ClassNotFoundException e) {   
		    	  clazz=null;
		        }
		      }
		    
		 //java
		   if (clazz == null) {
			   	Log.i(TAG, "DevEngine is Java");
			    SDKStutasUtil.getInstance().sendData(context,"devEngine","java");
			    return;
			    }
		    }
	    }
}
