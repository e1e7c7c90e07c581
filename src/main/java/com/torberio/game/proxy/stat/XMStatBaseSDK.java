/*
 * Default statistics hooks. Each of the nine lifecycle and application methods only writes one
 * info line through LogUtils in the form "stat <event>: <activity class>". A subclass keeps this
 * logging for any hook it does not override.
 */
package com.torberio.game.proxy.stat;

import android.app.Activity;

import com.torberio.game.proxy.util.LogUtils;

/**
 * Statistics base: each lifecycle hook logs its event with the activity's name.
 */
public abstract class XMStatBaseSDK implements XMStatCommonSDK {

    /**
     * Uses the runtime class, for example "stat onPause: com.torberio.example.GameActivity". A
     * null activity throws NullPointerException here.
     */
    private void log(Activity activity, String event) {
        LogUtils.i("stat " + event + ": " + activity.getClass().getName());
    }

    @Override
    public void applicationInit(Activity activity) {
        log(activity, "applicationInit");
    }

    @Override
    public void onCreate(Activity activity) {
        log(activity, "onCreate");
    }

    @Override
    public void onStop(Activity activity) {
        log(activity, "onStop");
    }

    @Override
    public void onResume(Activity activity) {
        log(activity, "onResume");
    }

    @Override
    public void onPause(Activity activity) {
        log(activity, "onPause");
    }

    @Override
    public void onStart(Activity activity) {
        log(activity, "onStart");
    }

    @Override
    public void onRestart(Activity activity) {
        log(activity, "onRestart");
    }

    @Override
    public void onDestroy(Activity activity) {
        log(activity, "onDestroy");
    }

    @Override
    public void applicationDestroy(Activity activity) {
        log(activity, "applicationDestroy");
    }
}
