package com.torberio.example;

import android.app.Activity;

import com.torberio.game.proxy.JniHelper;
import com.torberio.game.proxy.XMUser;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Cocos2d-x engine's native side, which is not rebuilt here: a Robolectric shadow
 * of JniHelper whose natives record and print each call with the thread it came on. Apply it with
 * {@code @Config(shadows = ShadowJniHelper.class)}: a native method is shadowed only when its class
 * is instrumented, and Robolectric instruments each class a shadow names. Instrumenting the whole
 * SDK package instead (instrumentedPackages) hangs: its classes then read Robolectric's paused
 * clock, and the 3-second busy-wait in XMActivityStubImpl.applicationInit never ends.
 */
@Implements(JniHelper.class)
public class ShadowJniHelper {
	/** Calls as "name(args) [thread]", in order (one list per sandbox). */
	public static final List<String> calls = new ArrayList<String>();

	private static void call(String name, Object... args) {
		StringBuilder call = new StringBuilder(name).append('(');
		for (int i = 0; i < args.length; i++) {
			call.append(i > 0 ? ", " : "").append(args[i]);
		}
		call.append(") [").append(Thread.currentThread().getName()).append(']');
		System.out.println("Cocos native: JniHelper." + call);
		synchronized (calls) {
			calls.add(call.toString());
		}
	}

	/** Waits up to ten seconds, idling the main looper, for a call to the native; null if none. */
	public static String waitFor(String name) throws InterruptedException {
		return Player.waitFor(calls, name + "(");
	}

	@Implementation
	protected static void prepared(Activity context) {
		call("prepared", context.getClass().getSimpleName());
	}

	@Implementation
	protected static void onInitSuccess() {
		call("onInitSuccess");
	}

	@Implementation
	protected static void onInitFailure(String reason) {
		call("onInitFailure", reason);
	}

	@Implementation
	protected static void onLoginSuccess(XMUser user, Object listener) {
		call("onLoginSuccess", "userId=" + user.getUserID(), "username=" + user.getUsername(), "token=" + user.getToken(), listener);
	}

	@Implementation
	protected static void onLoginFailed(String errMsg, Object listener) {
		call("onLoginFailed", errMsg, listener);
	}

	@Implementation
	protected static void onLogout(Object listener) {
		call("onLogout", listener);
	}

	@Implementation
	protected static void payCallBackSuccess(String successInfo) {
		call("payCallBackSuccess", successInfo);
	}

	@Implementation
	protected static void payCallBackFail(String failInfo) {
		call("payCallBackFail", failInfo);
	}

	@Implementation
	protected static void xmExitCallBackOnExit() {
		call("xmExitCallBackOnExit");
	}

	@Implementation
	protected static void xmExitCallBackNo3rd() {
		call("xmExitCallBackNo3rd");
	}
}
