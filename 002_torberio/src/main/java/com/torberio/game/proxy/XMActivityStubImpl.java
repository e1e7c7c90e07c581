/*
 * Receives Activity lifecycle events, records the first three in Var flags and otherwise only logs
 * them. Resume and pause drive a floating window button: it is added to the window manager on
 * resume when Var.user is set and removed on pause. The button can be dragged and snaps to the
 * left or right edge on release. It saves its position in the xm_float_button preferences so the
 * next resume reuses it, and it logs out through GameProxy when clicked.
 */
package com.torberio.game.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

public class XMActivityStubImpl implements XMActivityStub {

    @Override
    public void applicationInit(Activity context) {
        Log.i("XinMeiSDK", "applicationInit");
        // The Var flags record that each hook ran at least once; nothing here clears them.
        Var.applicationInitCalled = true;
    }

    @Override
    public void onCreate(Activity context) {
        Log.i("XinMeiSDK", "doOnCreate");
        Var.onCreateCalled = true;
    }

    @Override
    public void onResume(Activity context) {
        Log.i("XinMeiSDK", "doOnResume");
        Var.onResumeCalled = true;
        showFloatButton(context);
    }
    @Override
    public void onPause(Activity context) {
        Log.i("XinMeiSDK", "doOnPause");
        hideFloatButton(context);
    }
    @Override
    public void onStop(Activity context) {
        Log.i("XinMeiSDK", "doOnStop");
    }
    @Override
    public void onDestroy(Activity context) {
        Log.i("XinMeiSDK", "doOnDestroy");
    }
    @Override
    public void applicationDestroy(Activity activity){
        Log.i("XinMeiSDK", "applicationDestroy");
    }

    @Override
    public void onActivityResult(Activity context, int requestCode,
            int resultCode, Intent data) {
        Log.i("XinMeiSDK", "doOnActivityResult");
    }
    

    @Override
    public void onRestart(Activity context) {
        Log.i("XinMeiSDK", "onRestart");
    }

    @Override
    public void onNewIntent(Intent intent) {
    }
    
    //-----持久浮点按钮。
    private WindowManager mWindowManager;
    /**
     * Rebuilt on every show from the saved preferences, then moved by the touch handler, which
     * passes it to updateViewLayout.
     */
    private WindowManager.LayoutParams wmParams;
    /**
     * Created once and reused, so its button and listeners survive pause and resume.
     */
    private LinearLayout mFloatLayout;
    private boolean floatShow = false;
    /**
     * Each call with a user adds the layout again, so it relies on hideFloatButton having removed
     * it on the previous pause.
     */
    public void showFloatButton(final Activity context) {
      Log.d("XM","Var.user " + Var.user);
        if(Var.user != null){
          Log.i("XMSDK", "create View");
          mWindowManager = context.getWindowManager();
          final int width = mWindowManager.getDefaultDisplay().getWidth();
          final int height = mWindowManager.getDefaultDisplay().getHeight();
          SharedPreferences sp = context.getSharedPreferences("xm_float_button", Context.MODE_PRIVATE);
          final SharedPreferences.Editor editor = sp.edit();
          // Without saved values the button starts at x equal to the display width and halfway
          // down, so on a 1080 by 1920 display at (1080, 960).
          int floatX = sp.getInt("floatX", width);
          int floatY = sp.getInt("floatY", height/2);
  
          Log.i("XMSDK", "floatX=" + floatX +",floatY="+floatY);
          wmParams = new WindowManager.LayoutParams();
          Log.i("XMSDK", "Display==>width=" + width + ",height=" + height);
          // The window type is a raw value with no named constant.
          wmParams.type = 64;
          wmParams.format = PixelFormat.RGBA_8888;
          wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
  
          wmParams.gravity = Gravity.LEFT | Gravity.TOP;
          wmParams.x = floatX;
          wmParams.y = floatY;
  
          wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
          wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
  
          if (mFloatLayout == null) {
              mFloatLayout = new LinearLayout(context);
              Button button = new Button(context);
              button.setText("登出");
              button.setOnTouchListener(new View.OnTouchListener() {
  
                  @Override
                  public boolean onTouch(View v, MotionEvent event) {
                    Log.d("XM","ontouch");
                    int action = event.getAction();
                    
                    // Centres the layout under the finger and lifts it 40 pixels; every move is
                    // saved and applied, not only the release.
                    int tempX = (int) event.getRawX() - mFloatLayout.getWidth()
                                / 2;
                    int tempY = (int) event.getRawY() - mFloatLayout.getHeight()
                                / 2 - 20 * 2;
                    
                    switch(action){
                      // On release, with width 1080 and a 100 pixel wide layout, rawX 700 gives
                      // 650, which is not below 540, so x becomes 1080.
                      case MotionEvent.ACTION_UP:
                        // snap to the nearest side on release
                        if (tempX < width / 2) {
                          tempX = 0;
                        } else {
                          tempX =  width ;
                        }
                        break;
                    }
                    wmParams.x = tempX;
                    wmParams.y = tempY;
                    Log.i("XMSDK", "X="+wmParams.x+",Y="+wmParams.y);
                    editor.putInt("floatX", wmParams.x);
                    editor.putInt("floatY", wmParams.y);
                    editor.commit();
                    mWindowManager.updateViewLayout(mFloatLayout, wmParams);
                    // Returning false leaves the event unconsumed, so the click listener still
                    // fires and a tap logs out.
                    return false;
                  }
              });
              button.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                  GameProxy.getInstance().logout(context,"float window logout");
                }});
              mFloatLayout.addView(button, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
          }
          mWindowManager.addView(mFloatLayout, wmParams);
      }
      // Set only when a user exists and the layout was added.
      floatShow = Var.user != null;
    }
    public void hideFloatButton(Activity context){
      // Checks floatShow so that a pause without a shown button never calls removeView on a view
      // the window manager does not hold.
      if(mWindowManager != null && floatShow){
        mWindowManager.removeView(mFloatLayout);
      } 
      floatShow = false;
    }


}
