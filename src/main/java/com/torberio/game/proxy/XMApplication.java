/*
 * Application subclass that adds nothing to the framework defaults.
 */
package com.torberio.game.proxy;

import android.app.Application;

public class XMApplication extends Application {
}
