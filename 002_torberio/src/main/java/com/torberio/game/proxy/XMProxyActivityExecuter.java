/*
 * Runs a command inside XMProxyActivity and routes that activity's callbacks to a listener. The
 * constructor registers the executer in a static map under its session id, which is its toString.
 * excute then starts the activity with the command and session id as extras, and the activity
 * looks the executer up and calls the wrapped listener. On creation the wrapper records the
 * activity and switches on. On a result it forwards the call, switches off, finishes the activity
 * and unregisters.
 */
package com.torberio.game.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class XMProxyActivityExecuter {

	/**
	 * Static registry from session id to executer; an entry stays until cancel runs.
	 */
	private static Map<String, XMProxyActivityExecuter> session2Executer = new HashMap<String, XMProxyActivityExecuter>();
	public static final String KEY_COMMAND = "XMProxyActivityExecuter_COMMAND";
	public static final String KEY_SESSION_ID = "XMProxyActivityExecuter_SESSION_ID";
	private String command;
	private XMProxyActivityListener currentListner; 
	private Activity activity;
	
	public XMProxyActivityExecuter(final String command, final XMProxyActivityListener listener) {
		this.command = command;
		Log.d("XM", "register executer:" + toString());
		registerExcuter(this);
		currentListner = new XMProxyActivityListener() {
			
			@Override
			public void onCreate(Activity proxyContext, String command) {
				XMProxyActivityExecuter.this.activity = proxyContext;
				listener.onCreate(proxyContext, command);
				// open comes after the caller's onCreate. XMProxyActivity skips the listener once
				// isOn is true, so a re-created proxy activity does not run the command again.
				XMProxyActivityExecuter.this.open();
			}

			@Override
			public void onActivityResult(Activity proxyContext,
					int requestCode, int resultCode, Intent data) {
				listener.onActivityResult(proxyContext, requestCode, resultCode, data);
				XMProxyActivityExecuter.this.activity = proxyContext;
				// Forwarding happens first, then close, finish and unregister, so later lookups
				// with this session id return null.
				XMProxyActivityExecuter.this.close();
				XMProxyActivityExecuter.this.cancel();
			}
		};
	}
	
	/**
	 * Uses Object's default toString (class name and hash code), as this class does not override
	 * it.
	 */
	public String getSessionId() {
		return this.toString();
	}

	public void excute(Context context) {
		Intent intent = new Intent(context, XMProxyActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString(KEY_COMMAND, command);
		bundle.putString(KEY_SESSION_ID, this.toString());
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	public void cancel() {
		if (activity != null) {
			activity.finish();
		}
		unRegisterExcuter(this);
	}
	
	private boolean isOn = false;
	public boolean isOn() {
		return isOn;
	}
	
	public void open() {
		isOn = true;
	}
	
	public void close() {
		isOn = false;
	}
	
	private static void registerExcuter(XMProxyActivityExecuter executer) {
		Log.d("XM", "register: " + executer.getSessionId());
		session2Executer.put(executer.getSessionId(), executer);
	}
	
	private static void unRegisterExcuter(XMProxyActivityExecuter executer) {
		Log.d("XM", "unregister: " + executer.getSessionId());
		session2Executer.remove(executer.getSessionId());
	}
	
	/**
	 * Lookup is by session id alone.
	 */
	static XMProxyActivityExecuter getExecuter(String cmd, String sessionId) {
		Log.d("XM", "get " + sessionId + " " + session2Executer.get(sessionId));
		return session2Executer.get(sessionId);
	}
	
	public XMProxyActivityListener getListener() {
		return currentListner;
	}
}
