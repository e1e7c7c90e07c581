/*
 * Starts an exit flow for an activity and reports the outcome through LJExitCallback.
 */
package com.torberio.game.proxy.exit;

import android.app.Activity;

public interface LJExiter {
    public void exit(Activity activity, LJExitCallback callback);
}
