/*
 * Receives the proxy activity's first creation with its command, and results delivered to it.
 */
package com.torberio.game.proxy;

import android.app.Activity;
import android.content.Intent;

public interface XMProxyActivityListener {
	void onCreate(Activity proxyActivity, String command);
	void onActivityResult(Activity proxyActivity, int requestCode, int resultCode, Intent data);
}
