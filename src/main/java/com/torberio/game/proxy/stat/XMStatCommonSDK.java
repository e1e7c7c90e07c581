/*
 * Statistics hooks that an SDK implements, each taking the activity: application init and destroy,
 * plus one hook per activity lifecycle stage.
 */
package com.torberio.game.proxy.stat;

import android.app.Activity;

public interface XMStatCommonSDK {
    @Deprecated
    void applicationInit(Activity activity);
    void onCreate(Activity activity);
    void onStop(Activity activity);
    void onResume(Activity activity);
    void onPause(Activity activity);
    void onStart(Activity activity);
    void onRestart(Activity activity);
    void onDestroy(Activity activity);
    void applicationDestroy(Activity activity);
}
