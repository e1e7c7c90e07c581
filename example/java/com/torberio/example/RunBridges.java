package com.torberio.example;

import com.torberio.game.proxy.GameProxy;
import com.torberio.game.proxy.GameProxyNativeStub;
import com.torberio.game.proxy.GameProxyU3DStub;
import com.torberio.game.proxy.PayCallBackNativeImpl;
import com.torberio.game.proxy.U3DHelper;
import com.torberio.game.proxy.XMExitCallBackNativeImpl;
import com.torberio.game.proxy.XMInitCallbackNativeImpl;
import com.torberio.game.proxy.XMUserListenerNativeImpl;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The bridges' start (README: mvn -q test -Dtest=RunBridges): plays RunExample's session (init,
 * listener, login on the mock screen, pay on the cashier, exit) once as a Unity game through
 * U3DHelper and once as a Cocos2d-x game through GameProxyNativeStub, each in a fresh app (its own
 * Robolectric sandbox). The stand-ins print what reaches the Unity caller (UnityCaller) and the
 * native side (ShadowJniHelper, on the GLThread). A runner, not a test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RunBridges {

	/**
	 * Methods run in name order, session1 before session2. Each still gets a fresh app.
	 */
	@Test
	public void session1Unity() throws Exception {
		System.out.println("== Unity game: U3DHelper -> GameProxyU3DStub -> XMU3DCaller ==");
		// setup runs onCreate, whose own init is what waitFor("init") waits on.
		GameActivity activity = Player.startGame().setup().get();
		Player.waitFor("init");
		step("GameProxyU3DStub.init(activity, GameProxy.getInstance(), new UnityCaller())");
		GameProxyU3DStub.init(activity, GameProxy.getInstance(), new UnityCaller());
		step("U3DHelper.setUserListener()");
		U3DHelper.setUserListener();

		step("U3DHelper.login(\"unity login\"), then the player logs in on the mock screen");
		U3DHelper.login("unity login");
		Player.answerLogin(activity, "模拟登录");
		UnityCaller.waitFor("OnLoginSuccess");

		step("U3DHelper.pay(600, \"diamond\", 60, \"unity order\", null), then the player confirms on the cashier");
		U3DHelper.pay(600, "diamond", 60, "unity order", null);
		// The payment goes through only when the cashier dialog is confirmed.
		Player.tapDialog("确定");
		UnityCaller.waitFor("OnPaySuccess");

		step("U3DHelper.exit(), then the player picks the game's own exit screen (游戏自带退出界面)");
		U3DHelper.exit();
		Player.tapDialog("游戏自带退出界面");
		UnityCaller.waitFor("OnNo3rdExiterProvide");
	}

	/**
	 * ShadowJniHelper is installed only for this method, to catch the native callbacks.
	 */
	@Test
	@Config(shadows = ShadowJniHelper.class)
	public void session2Cocos() throws Exception {
		System.out.println("== Cocos2d-x game: GameProxyNativeStub -> GLThread -> JniHelper natives ==");
		// Not set up yet, so the bridge and its init come before the activity's onCreate.
		ActivityController<GameActivity> game = Player.startGame();
		// The engine starts the bridge and inits the SDK as its activity comes up. The SDK answers
		// only the first init, so the host activity's own init in onCreate gets no callback here.
		step("GameProxyNativeStub.init(activity, GameProxy.getInstance(), new GLThread())");
		// get() returns the activity instance before any lifecycle call.
		GameProxyNativeStub.init(game.get(), GameProxy.getInstance(), new GLThread());
		GameProxyNativeStub stub = GameProxyNativeStub.getInstance();
		step("init(new XMInitCallbackNativeImpl())");
		stub.init(new XMInitCallbackNativeImpl());
		// setup now runs onCreate, including the host's own init, which the SDK leaves unanswered.
		GameActivity activity = game.setup().get();
		ShadowJniHelper.waitFor("onInitSuccess");
		step("setUserListener(new XMUserListenerNativeImpl())");
		stub.setUserListener(new XMUserListenerNativeImpl());

		step("login(\"cocos login\"), then the player logs in on the mock screen");
		stub.login("cocos login");
		Player.answerLogin(activity, "模拟登录");
		ShadowJniHelper.waitFor("onLoginSuccess");

		step("pay(600, \"diamond\", 60, \"cocos order\", null, new PayCallBackNativeImpl()), then the player confirms on the cashier");
		stub.pay(600, "diamond", 60, "cocos order", null, new PayCallBackNativeImpl());
		Player.tapDialog("确定");
		ShadowJniHelper.waitFor("payCallBackSuccess");

		step("exit(new XMExitCallBackNativeImpl()), then the player picks the exit without a screen (无界面退出逻辑) and confirms");
		stub.exit(new XMExitCallBackNativeImpl());
		// This exit path opens a second dialog that must be confirmed.
		Player.tapDialog("无界面退出逻辑");
		Player.tapDialog("确认");
		ShadowJniHelper.waitFor("xmExitCallBackOnExit");
	}

	/**
	 * Prints each call before it is made, so the output reads in call order.
	 */
	private static void step(String call) {
		System.out.println("Game calls " + call);
	}
}
