/*
 * Provides an activity stub whose only work is recording the orientation at onCreate into
 * XMUtils.isLandscape; every other lifecycle and application hook does nothing.
 */
package com.torberio.game.proxy;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.torberio.game.proxy.util.LogUtils;

public class EmptyXMActivityStub implements XMActivityStub {

	@Override
	public void onCreate(Activity context) {
		LogUtils.i("doOncreate,orientation="+context.getResources().getConfiguration().orientation);
		// Only landscape and portrait update the flag. Any other orientation value leaves
		// XMUtils.isLandscape as an earlier call set it. The configuration is read again for each
		// comparison.
		if(context.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
			LogUtils.i("ORIENTATION_LANDSCAPE");
			XMUtils.isLandscape=true;
		}else if(context.getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
			LogUtils.i("ORIENTATION_PORTRAIT");
			XMUtils.isLandscape=false;
		}
	}

	@Override
	public void onStop(Activity activity) {

	}

	@Override
	public void onResume(Activity activity) {

	}

	@Override
	public void onPause(Activity activity) {

	}

	@Override
	public void onRestart(Activity activity) {

	}

	@Override
	public void onDestroy(Activity activity) {

	}

	@Override
	public void applicationInit(Activity activity) {

	}

	@Override
	public void applicationDestroy(Activity activity) {

	}

	@Override
	public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onNewIntent(Intent intent) {}

	@Override
	public void onStart(Activity context) {
		
	}


}
