/*
 * An activity stub whose only work is recording the screen orientation at onCreate in the shared
 * XMUtils.isLandscape flag; every other lifecycle and result callback is a no-op.
 */
package com.torberio.game.proxy;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

public class EmptyXMActivityStub implements XMActivityStub {
    @Override
    public void onCreate(Activity context) {
        Log.i("XMSDK", "doOncreate,orientation=" + context.getResources().getConfiguration().orientation);
        // Only landscape and portrait change the flag; any other orientation value leaves
        // XMUtils.isLandscape as it was, possibly set by an earlier activity.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.i("XMSDK", "ORIENTATION_LANDSCAPE");
            XMUtils.isLandscape = true;
        } else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.i("XMSDK", "ORIENTATION_PORTRAIT");
            XMUtils.isLandscape = false;
        }
    }

    /**
     * The remaining callbacks do nothing, so nothing is released or saved on stop, destroy or
     * results.
     */
    @Override
    public void onStop(Activity context) {
    }

    @Override
    public void onResume(Activity context) {
    }

    @Override
    public void onPause(Activity context) {
    }

    @Override
    public void onRestart(Activity context) {
    }

    @Override
    public void onDestroy(Activity context) {
    }

    @Override
    public void applicationInit(Activity context) {
    }

    @Override
    public void applicationDestroy(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }
}
