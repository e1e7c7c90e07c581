/*
 * Receives the result of SDK initialization: success, or failure with a message.
 */
package com.torberio.game.proxy.init;

public interface XMInitCallback {
    public void onInitSuccess();
    public void onInitFailure(String message);
}
