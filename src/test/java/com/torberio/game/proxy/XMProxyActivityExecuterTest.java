/*
 * Tests XMProxyActivityExecuter, which runs a command inside an XMProxyActivity started from a
 * host activity and passes that activity's onCreate and onActivityResult to a listener. picker
 * builds an executer whose listener starts a request with code 7 and records what it sees. The
 * first test follows one command from excute to its result, then checks the executer is off and
 * can no longer be found. The second checks that a later proxy activity built from the same intent
 * reaches no listener.
 */
package com.torberio.game.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XMProxyActivityExecuterTest {

	private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
	private final List<String> seen = new ArrayList<String>();

	/**
	 * Each call makes a new executer, and every one writes to the same seen list.
	 */
	private XMProxyActivityExecuter picker() {
		return new XMProxyActivityExecuter("pick", new XMProxyActivityListener() {
			@Override
			public void onCreate(Activity proxyActivity, String command) {
				seen.add("create " + command);
				proxyActivity.startActivityForResult(new Intent("pick"), 7);
			}

			@Override
			public void onActivityResult(Activity proxyActivity, int requestCode, int resultCode, Intent data) {
				seen.add("result " + requestCode + " " + resultCode + " " + data.getStringExtra("picked"));
			}
		});
	}

	@Test
	public void commandRunsInProxyActivityUntilItsResult() {
		XMProxyActivityExecuter executer = picker();
		executer.excute(host);

		// excute asks the host to start the proxy activity, and Robolectric only records that
		// intent. The test therefore builds the activity from it, which runs the listener's
		// onCreate.
		XMProxyActivity proxy = Robolectric.buildActivity(XMProxyActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
		assertTrue(executer.isOn());
		ShadowActivity.IntentForResult started = shadowOf(proxy).getNextStartedActivityForResult();
		// RESULT_OK is -1, which is why the recorded line reads "result 7 -1 a".
		shadowOf(proxy).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("picked", "a"));

		assertEquals(Arrays.asList("create pick", "result 7 -1 a"), seen);
		assertTrue(proxy.isFinishing());
		assertFalse(executer.isOn());
		// Once the result has arrived, a lookup by command and session id must find nothing.
		assertNull(XMProxyActivityExecuter.getExecuter("pick", executer.getSessionId()));
	}

	@Test
	public void aLateProxyActivityAndItsResultFindNoExecuter() {
		picker().excute(host);
		Intent proxyIntent = shadowOf(host).getNextStartedActivity();
		XMProxyActivity proxy = Robolectric.buildActivity(XMProxyActivity.class, proxyIntent).setup().get();
		Intent started = shadowOf(proxy).getNextStartedActivityForResult().intent;
		shadowOf(proxy).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("picked", "a"));

		// A second activity built from the same intent would reach the listener if the executer
		// were still registered, so its "b" result must not show up in seen.
		XMProxyActivity late = Robolectric.buildActivity(XMProxyActivity.class, proxyIntent).setup().get();
		shadowOf(late).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("picked", "b"));
		assertEquals(Arrays.asList("create pick", "result 7 -1 a"), seen);
	}
}
