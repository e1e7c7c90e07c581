/*
 * Forwards each login, login-failure and logout callback unchanged to the matching JniHelper
 * method; login success also logs the calling thread's name.
 */
package com.torberio.game.proxy;

import com.torberio.game.proxy.util.LogUtils;

public class XMUserListenerNativeImpl implements XMUserListener {

	@Override
	public void onLoginSuccess(XMUser userInfo, Object customParams) {
		LogUtils.i(Thread.currentThread().getName());
		JniHelper.onLoginSuccess(userInfo, customParams);
	}

	@Override
	public void onLoginFailed(String error, Object customParams) {
		JniHelper.onLoginFailed(error, customParams);
	}

	@Override
	public void onLogout(Object customParams) {
		JniHelper.onLogout(customParams);
	}

}
