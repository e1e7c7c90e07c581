package com.torberio.game.proxy.init;

import android.app.Activity;

/**
 * Each implementation must eventually call one of the callback methods.
 */
public abstract class XMInitialize {

    /**
     * 初始化SDK
     *
     * @param activity
     * @param callback 初始化结果回调
     */
    public abstract void init(Activity activity, XMInitCallback callback);
}
