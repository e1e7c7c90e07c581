/*
 * Forwards SDK initialisation results to native code through JniHelper's static methods.
 */
package com.torberio.game.proxy;

import com.torberio.game.proxy.init.XMInitCallback;

public class XMInitCallbackNativeImpl implements XMInitCallback {
	@Override
	public void onInitFailure(String error) {
		JniHelper.onInitFailure(error);
	}

	@Override
	public void onInitSuccess() {
		JniHelper.onInitSuccess();
	}
}
