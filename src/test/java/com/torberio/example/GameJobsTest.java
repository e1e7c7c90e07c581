/*
 * Exercises the SDK through GameActivity as a player would: mock-screen login, the float logout
 * button, paying on the cashier against the example game server, exit choices, ext data, role data
 * and the splash. openGame resets the shared login state and lifecycle flags, builds a fresh
 * GameActivity and clears the static callbacks list, so each test's assertions see only its own
 * callbacks. Waiting is done by idling the main looper, either in fixed steps or through
 * waitForCallbacks while network replies arrive.
 */
package com.torberio.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torberio.game.proxy.GameProxy;
import com.torberio.game.proxy.PayCallBack;
import com.torberio.game.proxy.Var;
import com.torberio.game.proxy.XMExitCallback;
import com.torberio.game.proxy.XMRoleDataListener;
import com.torberio.game.proxy.XMSDKLoginActivity;
import com.torberio.game.proxy.XMUtils;
import com.torberio.game.proxy.XinMeiGameProxy;
import com.torberio.game.proxy.pay.XMPayParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.TreeMap;

/**
 * The SDK's jobs as the example game calls them through GameProxy.getInstance(). The proxy, its
 * init and the logged-in user live as long as the sandbox, so each test starts from a new game
 * screen with nobody logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {
	/**
	 * The same shared proxy GameActivity uses, so direct calls here act on the same login state.
	 */
	private final XinMeiGameProxy proxy = GameProxy.getInstance();
	private ActivityController<GameActivity> game;
	private GameActivity activity;

	@Before
	public void openGame() throws Exception {
		// Player.startGame describes this as starting the game server, and the pay tests depend on
		// its replies.
		GameServer.start();
		// Clears the logged-in user held by both XMUtils and Var, so every test starts logged out.
		XMUtils.setLoginedUser(null);
		Var.user = null;
		// Both flags are reset before setup, so the lifecycle test proves this activity's onCreate
		// and onResume set them again.
		Var.onCreateCalled = false;
		Var.onResumeCalled = false;
		game = Robolectric.buildActivity(GameActivity.class).setup();
		activity = game.get();
		// Cleared after setup, so any init callback from onCreate is dropped and lists compare
		// from the first tap onward.
		GameActivity.callbacks.clear();
	}

	private void login() {
		Player.tap(activity, "Login");
		// 模拟登录 is the mock login button. After it, the listener reports "login success 81188118
		// xmtest".
		Player.answerLogin(activity, "模拟登录");
	}

	private final PayCallBack payCallBack = new PayCallBack() {
		public void onSuccess(String info) { GameActivity.report("pay success " + info); }
		public void onFail(String info) { GameActivity.report("pay fail " + info); }
	};

	private void waitForCallbacks(int count) throws InterruptedException {
		// Up to 200 rounds of 50 ms looper idle plus a 50 ms sleep, about ten seconds. It returns
		// silently on timeout and leaves the next assertion to fail.
		for (int i = 0; i < 200 && GameActivity.callbacks.size() < count; i++) {
			Player.idle(50);
			Thread.sleep(50);
		}
	}

	/** The float button's own window: a LinearLayout holding "Logout", apart from the game's. */
	private View floatButton() {
		// The shadow window manager lists every added root view. The float button is its own root,
		// outside the activity's decor view.
		ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
		for (View root : windows.getViews()) {
			if (root instanceof LinearLayout && Player.find(root, "Logout") != null) {
				return Player.find(root, "Logout");
			}
		}
		return null;
	}

	@Test
	public void lifecycleSetsTheFlagsAndTheFloatButtonFollowsTheLoggedInUser() {
		// Setup's onCreate and onResume set the flags that openGame cleared.
		assertTrue(Var.onCreateCalled && Var.onResumeCalled);
		assertNull(floatButton());
		login();
		// The float button appears only on a resume while someone is logged in, so the test pauses
		// and resumes after login, and a pause removes the button again.
		game.pause().resume();
		assertNotNull(floatButton());
		game.pause();
		assertNull(floatButton());
		game.resume();
		// Clicking the float button logs out. The listener gets "logout", the user is cleared and
		// the button is removed.
		floatButton().performClick();
		Player.idle(100);
		assertEquals(Arrays.asList("login success 81188118 xmtest", "logout"), GameActivity.callbacks);
		assertNull(XMUtils.getLoginedUser());
		assertNull(floatButton());
	}

	@Test
	public void onlyATapOnTheFloatButtonLogsOut() {
		login();
		game.pause().resume();
		View button = floatButton();
		// A drag from (10,10) to (300,300) does not log out. A down and up at the same point
		// counts as a tap and does.
		touch(button, 10, 10, 300, 300);
		assertEquals(Arrays.asList("login success 81188118 xmtest"), GameActivity.callbacks);
		touch(button, 10, 10, 10, 10);
		assertEquals(Arrays.asList("login success 81188118 xmtest", "logout"), GameActivity.callbacks);
	}

	private void touch(View view, float downX, float downY, float upX, float upY) {
		// Both events share one downTime, and the up comes 100 ms after the down.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, downX, downY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, upX, upY, 0));
		Player.idle(100);
	}

	@Test
	public void loginOnTheMockScreenReportsTheUser() {
		login();
		assertEquals(Arrays.asList("login success 81188118 xmtest"), GameActivity.callbacks);
		assertEquals("xmtest", XMUtils.getLoginedUser().getUsername());
	}

	@Test
	public void loginFromAFragmentActivityOpensTheMockScreen() {
		// A FragmentActivity host, not GameActivity, also gets the mock login screen started for
		// result. That screen shows the test user xmtest.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		proxy.login(host, (Object) null);
		Activity login = Robolectric.buildActivity(XMSDKLoginActivity.class,
				shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
		assertNotNull(Player.find(login.getWindow().getDecorView(), "xmtest"));
	}

	@Test
	public void loginWithAPreconditionMissingShowsTheErrorWhoseButtonReportsFailure() {
		// With the onResume flag off, login starts no screen and shows an alert with the exact
		// message. Its "Login failed" button reports that message to the listener.
		Var.onResumeCalled = false;
		Player.tap(activity, "Login");
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		String message = "Please call GameProxy#onResume in Activity onResume\n";
		assertEquals(message, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		Player.tapDialog("Login failed");
		assertEquals(Arrays.asList("login failed " + message), GameActivity.callbacks);
		// Set back here, and openGame resets it again before the next setup.
		Var.onResumeCalled = true;
	}

	@Test
	public void cancelOnTheMockScreenReportsFailure() {
		Player.tap(activity, "Login");
		// 取消登录, cancel login, makes the listener report "fail" and leaves nobody logged in.
		Player.answerLogin(activity, "取消登录");
		assertEquals(Arrays.asList("login failed fail"), GameActivity.callbacks);
		assertNull(XMUtils.getLoginedUser());
	}

	@Test
	public void logoutReportsOnceThenAsksToLogIn() {
		login();
		Player.tap(activity, "Logout");
		// The second Logout, with nobody logged in, gives no callback, only the toast 请先登录！, which
		// asks the player to log in first.
		Player.tap(activity, "Logout");
		assertEquals(Arrays.asList("login success 81188118 xmtest", "logout"), GameActivity.callbacks);
		assertNull(XMUtils.getLoginedUser());
		assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payConfirmedOnTheCashierReportsTheGameServersOrder() throws Exception {
		login();
		Player.tap(activity, "Pay");
		Player.tapDialog("确定");
		// Two callbacks are expected: the login, and the first pay, which waits on the game
		// server's reply.
		waitForCallbacks(2);
		// The BigDecimal overload takes yuan, so 2.5 yields an order ending in -250, just as the
		// button's 600 fen order ends in -600.
		proxy.pay(activity, new BigDecimal("2.5"), "diamond", 25, "info", payCallBack);
		Player.idle(100);
		Player.tapDialog("确定");
		waitForCallbacks(3);
		String played = String.join(" | ", GameActivity.callbacks);
		// Order ids have the form example-<digits>-<amount in fen>, and the digits vary between
		// runs.
		assertTrue(played, played.matches("login success 81188118 xmtest \\| pay success example-\\d+-600 \\| pay success example-\\d+-250"));
	}

	@Test
	public void payCancelledOnTheCashierReportsCancle() {
		login();
		Player.tap(activity, "Pay");
		// 取消 cancels on the cashier, and the failure is reported within tapDialog's idle, so no
		// wait is needed.
		Player.tapDialog("取消");
		assertEquals(Arrays.asList("login success 81188118 xmtest", "pay fail cancle"), GameActivity.callbacks);
	}

	@Test
	public void payReportsFailureWhenNoGameServerAnswers() throws Exception {
		login();
		TreeMap<String, String> hosts = XMUtils.getConnectHosts(activity);
		// Points host entry "a" at loopback port 1, where nothing listens, so the order request
		// fails. The returned map is changed in place, and finally puts the old value back.
		String host = hosts.put("a", "127.0.0.1:1");
		try {
			Player.tap(activity, "Pay");
			Player.tapDialog("确定");
			waitForCallbacks(2);
		} finally {
			hosts.put("a", host);
		}
		assertEquals(Arrays.asList("login success 81188118 xmtest", "pay fail error when download"), GameActivity.callbacks);
	}

	@Test
	public void payNeedsALoggedInUserAndAtLeast100Fen() {
		// Pay with nobody logged in opens the mock login screen instead. peek leaves that start
		// for answerLogin to consume.
		Player.tap(activity, "Pay");
		assertEquals(XMSDKLoginActivity.class.getName(),
				shadowOf(activity).peekNextStartedActivityForResult().intent.getComponent().getClassName());
		Player.answerLogin(activity, "模拟登录");
		// 99 fen is below 100, so there is only the toast, which asks for an integer above 1 yuan,
		// and no pay callback.
		proxy.pay(activity, new XMPayParams(99, "diamond", 9, null, null), payCallBack);
		Player.idle(100);
		assertEquals("为兼容渠道，请传入大于1元的整数", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("login success 81188118 xmtest"), GameActivity.callbacks);
	}

	@Test
	public void deprecatedChargeOverloadsOnlySayUsePay() {
		Context context = activity;
		// Each of the five deprecated overloads only shows the same toast, and none of them
		// reaches payCallBack.
		proxy.charge(context, "1", "name", "desc", "gem", 6f, "info", payCallBack);
		proxy.charge(context, "1", "name", "desc", "gem", 6f, "info", payCallBack, "game");
		proxy.charge(context, "gem", new BigDecimal(6), 1, "info", payCallBack);
		proxy.charge(context, "gem", 6f, "info", payCallBack);
		proxy.charge(context, "gem", 600, 1, "info", null, payCallBack);
		Player.idle(100);
		assertEquals(5, ShadowToast.shownToastCount());
		assertEquals("We don't support charge method anymore!please use pay method! Thank you!", ShadowToast.getTextOfLatestToast());
		assertTrue(GameActivity.callbacks.isEmpty());
	}

	@Test
	public void exitOffersTheGamesOwnExitAndTheChannelsExit() {
		Player.tap(activity, "Exit");
		// 游戏自带退出界面, the game's own exit screen, reports "exit by game". 无界面退出逻辑, exit without a
		// screen, followed by 确认, confirm, reports "exit by channel".
		Player.tapDialog("游戏自带退出界面");
		Player.tap(activity, "Exit");
		Player.tapDialog("无界面退出逻辑");
		Player.tapDialog("确认");
		// The older XMExitCallback gets onNo3rdExiterProvide when the game's own exit is chosen.
		proxy.exit(activity, new XMExitCallback() {
			public void onExit() { GameActivity.report("old exit"); }
			public void onNo3rdExiterProvide() { GameActivity.report("old no exiter"); }
		});
		Player.idle(100);
		Player.tapDialog("游戏自带退出界面");
		assertEquals(Arrays.asList("exit by game", "exit by channel", "old no exiter"), GameActivity.callbacks);
	}

	@Test
	public void extDataIsCheckedThenShown() {
		// _id "logout" is not one of the accepted scenes, so the SDK shows only a toast.
		proxy.setExtData(activity, "{\"_id\":\"logout\",\"roleId\":\"1\"}");
		Player.idle(100);
		assertEquals("请传入指定的场景_id的字符串，enterServer，levelUp，createRole。", ShadowToast.getTextOfLatestToast());
		// The valid EXT_DATA is shown in an alert as one "key = value" line per field, in the
		// JSON's order.
		Player.tap(activity, "Ext data");
		String shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertTrue(shown, shown.contains("_id = enterServer\nroleId = 1001\nroleName = hero\nroleLevel = 12\n"
				+ "zoneId = 1\nzoneName = zone one\nbalance = 300\npartyName = guild\n"));
		Player.tapDialog("确定");
	}

	@Test
	public void roleDataReachesTheListener() {
		final StringBuilder got = new StringBuilder();
		proxy.setXMRoleDataListener(new XMRoleDataListener() {
			public void setXMRoleData(Context context, String a, String b, String c, String d, String e) {
				got.append(context == activity).append(' ').append(String.join(",", a, b, c, d, e));
			}
		});
		// The listener receives the same context and the five values unchanged and in order.
		proxy.setXMRoleData(activity, "1001", "hero", "12", "1", "zone one");
		assertEquals("true 1001,hero,12,1,zone one", got.toString());
	}

	@Test
	public void splashPlaysTheImageThenOpensTheGame() {
		// Created, started and resumed but not yet visible: the first splash image shows and no
		// activity has started.
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).create().start().resume();
		ViewGroup layout = (ViewGroup) ((ViewGroup) splash.get().findViewById(android.R.id.content)).getChildAt(0);
		ImageView image = (ImageView) layout.getChildAt(0);
		assertEquals(R.drawable.xm_splash_image_0, shadowOf(image.getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, layout.getVisibility());
		assertNull(shadowOf(splash.get()).peekNextStartedActivity());
		// Once visible, 2000 ms of looper time hides the layout, opens GameActivity and leaves the
		// splash finishing.
		splash.visible();
		Player.idle(2000);
		assertEquals(View.INVISIBLE, layout.getVisibility());
		assertEquals(GameActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.get().isFinishing());
	}
}
