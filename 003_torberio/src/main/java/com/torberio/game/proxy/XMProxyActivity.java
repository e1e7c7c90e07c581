/*
 * A bare Android activity: on creation it only runs the platform's base step, and any activity
 * result delivered to it is dropped without further action.
 */
package com.torberio.game.proxy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 代理activity
 * @see com.torberio.game.proxy.XMProxyActivityExecuter 
 * 
 *
 */
public class XMProxyActivity extends Activity {
	private String command, sessionId;
	@Override
	protected void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
