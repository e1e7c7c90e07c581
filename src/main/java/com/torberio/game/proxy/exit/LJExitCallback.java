/*
 * Receives the outcome of an exit request: either a channel exit or a game exit.
 */
package com.torberio.game.proxy.exit;

public interface LJExitCallback {
    public void onChannelExit();
    public void onGameExit();
}
