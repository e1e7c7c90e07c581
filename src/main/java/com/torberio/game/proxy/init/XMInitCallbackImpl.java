/*
 * Init callback that only logs the outcome; the failure message itself is not logged.
 */
package com.torberio.game.proxy.init;

import com.torberio.game.proxy.util.LogUtils;

public class XMInitCallbackImpl implements XMInitCallback {
    @Override
    public void onInitSuccess() {
        LogUtils.d("init success by early version");
    }

    @Override
    public void onInitFailure(String message) {
        LogUtils.d("init failure by early version");
    }
}
