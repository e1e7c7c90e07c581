/*
 * Drives the Cocos2d-x path end to end. GameServer answers the order request, GLThread runs work
 * on a thread named "GLThread", and ShadowJniHelper records each native call together with the
 * thread it came on. The test waits for each native in turn because init, login and pay all report
 * back asynchronously.
 */
package com.torberio.game.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torberio.example.GLThread;
import com.torberio.example.GameActivity;
import com.torberio.example.GameServer;
import com.torberio.example.Player;
import com.torberio.example.ShadowJniHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 11: a Cocos2d-x game's calls through GameProxyNativeStub come back as JniHelper natives on the GL thread. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowJniHelper.class)
public class NativeBridgeTest {

	@Test
	public void loginAndPayReachTheNativesOnTheGLThread() throws Exception {
		GameServer.start();
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		GameProxyNativeStub.init(activity, GameProxy.getInstance(), new GLThread());
		GameProxyNativeStub stub = GameProxyNativeStub.getInstance();
		// prepared must arrive on GLThread before login is tried; waitFor gives null after ten
		// seconds, which would fail this equality.
		assertEquals("prepared(GameActivity) [GLThread]", ShadowJniHelper.waitFor("prepared"));

		stub.setUserListener(new XMUserListenerNativeImpl());
		stub.login("cocos");
		Player.answerLogin(activity, "模拟登录");
		String login = ShadowJniHelper.waitFor("onLoginSuccess");
		assertTrue(login, login.startsWith("onLoginSuccess(userId=81188118, ") && login.endsWith(", cocos) [GLThread]"));

		stub.pay(600, "diamond", 60, "cocos order", null, new PayCallBackNativeImpl());
		Player.tapDialog("确定");
		String pay = ShadowJniHelper.waitFor("payCallBackSuccess");
		// GameServer builds the order id from the product, a running number and the price in fen,
		// so a price of 600 yields "example-<n>-600".
		assertTrue(pay, pay.matches("payCallBackSuccess\\(example-\\d+-600\\) \\[GLThread\\]"));
	}
}
