/*
 * Declares the statistics hooks an implementation receives, from application init through each
 * Activity lifecycle step to application destroy, each given the current Activity.
 */
package com.torberio.game.proxy.stat;

import android.app.Activity;

public interface XMStatCommonSDK {

    void applicationInit(Activity context);
    void onCreate(Activity context);
    void onStop(Activity context);
    void onResume(Activity context);
    void onPause(Activity context);
    void onRestart(Activity context);
    void onDestroy(Activity context);
    void applicationDestroy(Activity context);



}
