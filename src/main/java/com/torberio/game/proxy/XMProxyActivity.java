package com.torberio.game.proxy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.torberio.R;

public class XMProxyActivity extends Activity {
	
	private String command;
	private String sessionId;
	
	@Override
	protected void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		Bundle bundle = this.getIntent().getExtras();
		String cmd = bundle.getString(XMProxyActivityExecuter.KEY_COMMAND);
		String session = bundle.getString(XMProxyActivityExecuter.KEY_SESSION_ID);
		XMProxyActivityExecuter executer = XMProxyActivityExecuter.getExecuter(cmd, session);
		Log.d("XM", "cmd=" + cmd + " session=" + session + " ison:" + (executer != null && executer.isOn()));
		this.command = cmd;
		this.sessionId = session;
		setContentView(R.layout.xm_layout_proxy_activity);
		// The listener runs only on a first launch with a valid command and session; once the
		// executer is on, or when none is registered for them, a re-created activity does nothing.
		if (cmd == null || session == null || executer == null || executer.isOn()) {
			//do nothing
		} else {
			XMProxyActivityListener listener = executer.getListener();
			listener.onCreate(this, cmd);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("XM", "session:" + sessionId + " onresult");
		// The command and session are taken from the fields stored in onCreate, so they must be
		// set before any result arrives; once the executer has been unregistered, no one is left
		// to take the result.
		XMProxyActivityExecuter executer = XMProxyActivityExecuter.getExecuter(command, sessionId);
		if (executer != null) {
			XMProxyActivityListener listener = executer.getListener();
			listener.onActivityResult(this, requestCode, resultCode, data);
		}
	}
}
