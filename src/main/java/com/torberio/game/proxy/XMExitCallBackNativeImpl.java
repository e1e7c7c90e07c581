/*
 * Forwards both exit outcomes to static JniHelper methods, one for each callback, with no
 * arguments.
 */
package com.torberio.game.proxy;

/**
 * 退出界面回调实现，针对Native
 *
 */
public class XMExitCallBackNativeImpl implements XMExitCallback {

	@Override
	public void onExit() {
		 JniHelper.xmExitCallBackOnExit();
	}

	@Override
	public void onNo3rdExiterProvide() {
		JniHelper.xmExitCallBackNo3rd();
	}

}
