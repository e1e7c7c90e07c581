package com.torberio.game.proxy;

/**
 * 退出时的回调
 *
 */
public interface XMExitCallback {
	/**
	 * 被调用时意味着SDK提供了退出界面
	 */
	public void onExit();
	
	/**
	 * 被调用时意味着SDK没有提供了退出界面
	 */
	public void onNo3rdExiterProvide();
}
