/*
 * Forwards each activity and application lifecycle callback to the XMStatSDK singleton; new
 * intents and activity results are not forwarded. On create it also records whether the screen is
 * landscape or portrait in the static XMUtils.isLandscape flag.
 */
package com.torberio.game.proxy;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.torberio.game.proxy.stat.XMStatSDK;

public class XMStatActivityStub implements XMActivityStub {

  @Override
  public void applicationInit(Activity context) {
    XMStatSDK.getInstance().applicationInit(context);
  }

  @Override
  public void onCreate(Activity context) {
    // The stats SDK sees onCreate before the orientation flag is updated.
    XMStatSDK.getInstance().onCreate(context);
    Log.i("XMSDK", "doOncreate,orientation=" + context.getResources().getConfiguration().orientation);
    // Any orientation other than landscape or portrait leaves XMUtils.isLandscape as it was.
    if(context.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
    	Log.i("XMSDK", "ORIENTATION_LANDSCAPE");
    	// The flag reflects the last activity created with a landscape or portrait orientation
    	// through this stub, and is shared by all readers.
    	XMUtils.isLandscape=true;
    }else if(context.getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
    	Log.i("XMSDK", "ORIENTATION_PORTRAIT");
		XMUtils.isLandscape=false;
    } 
  }

  @Override
  public void onStop(Activity context) {
    XMStatSDK.getInstance().onStop(context);
  }

  @Override
  public void onResume(Activity context) {
	Log.i("XMSDK", "XMStatActivityStub onResume");
    XMStatSDK.getInstance().onResume(context);
  }

  @Override
  public void onPause(Activity context) {
	Log.i("XMSDK", "XMStatActivityStub onPause");
    XMStatSDK.getInstance().onPause(context);
  }

  /**
   * Intents and activity results are not passed to the stats SDK.
   */
  @Override
  public void onNewIntent(Intent intent) {
  }

  @Override
  public void onRestart(Activity context) {
    XMStatSDK.getInstance().onRestart(context);
  }

  @Override
  public void onDestroy(Activity context) {
    XMStatSDK.getInstance().onDestroy(context);
  }

  @Override
  public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
  }

  @Override
  public void applicationDestroy(Activity activity) {
    XMStatSDK.getInstance().applicationDestroy(activity);
  }
}
