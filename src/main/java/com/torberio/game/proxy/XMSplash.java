/*
 * Contract for one splash screen that signals its listener when done.
 */
package com.torberio.game.proxy;

import android.app.Activity;

public interface XMSplash {
    void play(Activity parent, XMSplashListener listener);
}
