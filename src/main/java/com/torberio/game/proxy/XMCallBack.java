package com.torberio.game.proxy;

/*
 * 定制CallBack
 */
public interface XMCallBack {
	
	//悬浮按钮点击点击时触发的接口
	public void onSetFloatButton();

}
