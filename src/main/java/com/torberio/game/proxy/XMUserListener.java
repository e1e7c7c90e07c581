/*
 * Hears login success with the user, login failure with a reason, and logout.
 */
package com.torberio.game.proxy;

/**
 * 登录登出回调监听器
 */
public interface XMUserListener {
	public void onLoginSuccess(XMUser user, Object customParams);

	public void onLoginFailed(String reason, Object customParams);

	public void onLogout(Object customParams);
}
