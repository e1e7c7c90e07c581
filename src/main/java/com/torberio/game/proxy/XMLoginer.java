/*
 * Older login contract with login and relogin, each taking an activity, a callback and a channel
 * name.
 */
package com.torberio.game.proxy;

import android.app.Activity;

/**
 * 旧版登录接口的实现
 */
public interface XMLoginer {
	public void login(Activity context, XMLoginCallBack loginCallBack, String channel);

	public void relogin(Activity context, XMLoginCallBack loginCallBack, String channel);
}
