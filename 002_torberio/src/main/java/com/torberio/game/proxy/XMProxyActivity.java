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
		Log.d("XM", "cmd=" + cmd + " session=" + session + " ison:" + executer.isOn());
		this.command = cmd;
		this.sessionId = session;
		setContentView(R.layout.xm_layout_proxy_activity);
		// The listener runs only on a first launch with a valid command and session; once the
		// executer is on, a re-created activity does nothing. When cmd or session is null, the
		// isOn() call above is reached first and can throw if no executer is registered.
		if (cmd == null || session == null || executer.isOn()) {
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
		// set before any result arrives; if the executer has already been unregistered, this call
		// fails.
		XMProxyActivityExecuter executer = XMProxyActivityExecuter.getExecuter(command, sessionId);
		XMProxyActivityListener listener = executer.getListener();
		listener.onActivityResult(this, requestCode, resultCode, data);
	}
}
