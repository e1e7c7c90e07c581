/*
 * Lets code run work inside XMProxyActivity and get its result. Each executer registers itself in
 * a static map under its session id when built, excute starts the proxy activity with the command
 * and session id as extras, and getExecuter finds the executer again by that id. The listener from
 * getListener remembers the live activity and turns the executer on after the caller's onCreate.
 * After forwarding onActivityResult it turns the executer off and cancels it, which finishes the
 * activity and removes the executer from the map.
 */
package com.torberio.game.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torberio.game.proxy.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @see XMProxyActivity
 * @see XMProxyActivityListener
 */
public class XMProxyActivityExecuter {
	/**
	 * Static map from session id to executer; an entry lives from construction until cancel.
	 */
	private static Map<String, XMProxyActivityExecuter> session2Executer = new HashMap<String, XMProxyActivityExecuter>();
	private String command;
	private Activity activity;
	public static final String KEY_COMMAND = "XMProxyActivityExecuter_COMMAND";
	public static final String KEY_SESSION_ID = "XMProxyActivityExecuter_SESSION_ID";
	private XMProxyActivityListener currentListner;

	/**
	 * 创建一个代理activity的执行器
	 * 
	 * @param command
	 *            这个执行器的命令
	 * @param listener
	 *            代理activity的监听器。接受activity的生命周期
	 */
	public XMProxyActivityExecuter(String command,
			final XMProxyActivityListener listener) {
		this.command = command;
		LogUtils.d("register executer:" + this.toString());
		registerExcuter(this);
		currentListner = new XMProxyActivityListener() {
			@Override
			public void onCreate(Activity proxyContext, String command) {
				activity = proxyContext;
				listener.onCreate(proxyContext, command);
				// open runs after the caller's onCreate, so isOn is still false inside that
				// callback.
				open();
			}

			@Override
			public void onActivityResult(Activity proxyContext,
										 int requestCode, int resultCode, Intent data) {
				// The activity that takes the result is the live one, also when it was re-created.
				activity = proxyContext;
				listener.onActivityResult(proxyContext, requestCode,
						resultCode, data);
				// The result turns the executer off, finishes the activity and drops the registry
				// entry, so a later getExecuter for this id returns null.
				close();
				cancel();
			}
		};
	}

	/**
	 * 得到这个activity的session Id
	 */
	public String getSessionId() {
		// toString isn't overridden here, so the id is Object's default class name and hash code.
		return toString();
	}

	/**
	 * 执行一个activity，这个activity会被初始化
	 */
	public void excute(Context context) {
		Intent intent = new Intent(context, XMProxyActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString(KEY_COMMAND, command);
		bundle.putString(KEY_SESSION_ID, this.toString());
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * 取消这个activity,完成后这个activity会被释放
	 */
	public void cancel() {
		if (activity != null) {
			activity.finish();
		}
		unRegisterExcuter(this);
	}

	private boolean isOn = false;

	/**
	 * 这个执行器的状态，注意在执行过执行器的excute方法和activity的被释放动作后会被执行。
	 */
	public boolean isOn() {
		return isOn;
	}

	/**
	 * 执行器被打开,本方法不可主动调用，调用无意义
	 */
	public void open() {
		this.isOn = true;
	}

	/**
	 * 执行器被关闭,本方法不可主动调用，调用无意义
	 */
	public void close() {
		this.isOn = false;
	}

	/**
	 * 内部方法，勿需调用
	 */
	private static void registerExcuter(XMProxyActivityExecuter executer) {
		LogUtils.d("register: " + executer.getSessionId());
		session2Executer.put(executer.getSessionId(), executer);
	}

	/**
	 * 内部方法，勿需调用
	 */
	private static void unRegisterExcuter(XMProxyActivityExecuter executer) {
		LogUtils.d("unregister: " + executer.getSessionId());
		session2Executer.remove(executer.getSessionId());
	}

	/**
	 * 内部方法，勿需调用
	 */
	static XMProxyActivityExecuter getExecuter(String cmd, String sessionId) {
		LogUtils.d("get " + sessionId + " "
				+ session2Executer.get(sessionId));
		return session2Executer.get(sessionId);
	}

	public XMProxyActivityListener getListener() {
		return currentListner;
	}
}
