/*
 * Initializer that does no setup and reports success 2000 ms after init is called; it never
 * reports failure.
 */
package com.torberio.game.proxy.init;

import android.app.Activity;
import android.os.Handler;

public class XMEmptyInitialize extends XMInitialize {
    @Override
    public void init(Activity activity, final XMInitCallback callback) {
        // The no-argument Handler binds to the calling thread's Looper, so init must be called on
        // a thread that has one.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onInitSuccess();
            }
        }, 2000);
    }
}
