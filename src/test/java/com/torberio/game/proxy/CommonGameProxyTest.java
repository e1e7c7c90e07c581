/*
 * Checks CommonGameProxy against a recording XMActivityStub. Every stub method appends its name to
 * the shared calls list, and each test compares that list with the exact sequence expected. The
 * proxy is built fresh for each test instance rather than taken from GameProxy's singleton, so no
 * init done elsewhere reaches it. The first test expects two init calls to apply applicationInit
 * and report success once. The second expects lifecycle calls to be dropped until applicationInit
 * and then forwarded in the order made.
 */
package com.torberio.game.proxy;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.torberio.game.proxy.init.XMInitCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Jobs 1 and 2 on a proxy of its own (GameProxy's singleton is initialized once per sandbox), with
 * a stub that records what reaches it.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonGameProxyTest {
	/**
	 * Shared by the stub and the init callback, so one list shows stub calls and callback results
	 * in their relative order.
	 */
	private final List<String> calls = new ArrayList<String>();
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final CommonGameProxy proxy = new CommonGameProxy(null, null, new XMActivityStub() {
		public void applicationInit(Activity a) { calls.add("applicationInit"); }
		public void onCreate(Activity a) { calls.add("onCreate"); }
		public void onStop(Activity a) { calls.add("onStop"); }
		public void onResume(Activity a) { calls.add("onResume"); }
		public void onPause(Activity a) { calls.add("onPause"); }
		public void onRestart(Activity a) { calls.add("onRestart"); }
		public void onDestroy(Activity a) { calls.add("onDestroy"); }
		public void applicationDestroy(Activity a) { calls.add("applicationDestroy"); }
		// Records the request and result codes so the test can see both pass through unchanged:
		// forwardLifecycle's 7 and 9 appear as "onActivityResult 7 9".
		public void onActivityResult(Activity a, int request, int result, Intent data) { calls.add("onActivityResult " + request + " " + result); }
		public void onNewIntent(Intent intent) { calls.add("onNewIntent"); }
		public void onStart(Activity a) { calls.add("onStart"); }
	});

	@Test
	public void initAppliesTheStubThenReportsSuccessOnlyOnce() {
		XMInitCallback callback = new XMInitCallback() {
			public void onInitSuccess() { calls.add("success"); }
			public void onInitFailure(String message) { calls.add("failure " + message); }
		};
		proxy.init(activity, callback);
		// The second init must add nothing: a second "applicationInit" or "success" would break
		// the equality below.
		proxy.init(activity, callback);
		assertEquals(Arrays.asList("applicationInit", "success"), calls);
	}

	@Test
	public void lifecycleIsDroppedBeforeInitAndForwardedAfterTheDeprecatedApplicationInit() {
		forwardLifecycle();
		// Empty because nothing has initialized the proxy yet, so none of the nine calls may reach
		// the stub.
		assertEquals(Arrays.asList(), calls);

		// After applicationInit, each call from forwardLifecycle is expected in exactly the order
		// made, with applicationDestroy last.
		proxy.applicationInit(activity);
		forwardLifecycle();
		proxy.applicationDestroy(activity);
		assertEquals(Arrays.asList("applicationInit", "onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart",
				"onDestroy", "onActivityResult 7 9", "onNewIntent", "applicationDestroy"), calls);
	}

	private void forwardLifecycle() {
		proxy.onCreate(activity);
		proxy.onStart(activity);
		proxy.onResume(activity);
		proxy.onPause(activity);
		proxy.onStop(activity);
		proxy.onRestart(activity);
		proxy.onDestroy(activity);
		proxy.onActivityResult(activity, 7, 9, new Intent());
		proxy.onNewIntent(new Intent());
	}
}
