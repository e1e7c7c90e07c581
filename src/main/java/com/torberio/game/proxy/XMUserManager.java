/*
 * Login and logout with a channel and custom parameters, plus registering the XMUserListener for
 * an activity.
 */
package com.torberio.game.proxy;

import android.app.Activity;

/**
 * 登录登出的实现
 */
public interface XMUserManager {
	public void login(Activity context, String channel, Object customParams);

	public void logout(Activity context, String channel, Object customParams);

	public void setUserListener(Activity context, XMUserListener listener);
}
