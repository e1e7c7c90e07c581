package com.torberio.game.proxy;

import android.app.Activity;

/**
 * 退出界面
 *
 */
public interface XMExiter {
	/**
	 * 退出
	 * @param ctx 当前上下文
	 * @param callback 回调接口
	 */
	public void exit(Activity ctx, XMExitCallback callback);
}
