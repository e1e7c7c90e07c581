/*
 * Callback invoked when a splash or a sequence has ended.
 */
package com.torberio.game.proxy;

public interface XMSplashListener {
    void onFinish();
}
