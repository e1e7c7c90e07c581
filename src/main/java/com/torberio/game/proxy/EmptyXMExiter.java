/*
 * An exiter that reports onNo3rdExiterProvide at once on the calling thread, without showing
 * anything.
 */
package com.torberio.game.proxy;

import android.app.Activity;

public class EmptyXMExiter implements XMExiter {
    @Override
    public void exit(Activity activity, XMExitCallback callback) {
        callback.onNo3rdExiterProvide();
    }
}
