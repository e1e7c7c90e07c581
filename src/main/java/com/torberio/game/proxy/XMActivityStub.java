/*
 * Lifecycle hooks that a host Activity forwards to the SDK. Every method except onNewIntent
 * receives the Activity, and applicationInit and applicationDestroy sit beside the per-Activity
 * events.
 */
package com.torberio.game.proxy;

import android.app.Activity;
import android.content.Intent;

public interface XMActivityStub {
    public void applicationInit(Activity context);

    public void onCreate(Activity context);
    public void onStop(Activity context);   
    public void onResume(Activity context);
    public void onPause(Activity context);
    public void onRestart(Activity context);
    public void onDestroy(Activity context);
    public void applicationDestroy(Activity activity);
    public void onActivityResult(Activity context, int requestCode, int resultCode,
            Intent data);
    public void onNewIntent(Intent intent);
    public void onStart(Activity context);
}
