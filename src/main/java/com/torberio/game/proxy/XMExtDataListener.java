package com.torberio.game.proxy;

import android.app.Activity;

/**
 * 接口，设置额外数据时调用。
 * 
 * */
public interface XMExtDataListener {
	/**
	 * 设置额外数据时调用。
	 * 
	 * @param context
	 *            当前上下文
	 * @param json
	 * 			    额外数据字符串
	 * */
	
	public void setExtData(Activity context, String json);
}
