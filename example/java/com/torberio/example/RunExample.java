package com.torberio.example;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The example's start (README: mvn -q test -Dtest=RunExample): boots the host game under
 * Robolectric with the stand-in game server and plays one session as a player would, while
 * GameActivity prints each SDK callback. A runner, not a test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class RunExample {

	@Test
	public void playOneSession() throws Exception {
		GameActivity activity = Player.startGame().setup().get();
		// Waits for the init callback so Login is not tapped before the SDK is ready.
		Player.waitFor("init");

		Player.tap(activity, "Login");
		Player.answerLogin(activity, "模拟登录");

		Player.tap(activity, "Pay");
		Player.tapDialog("确定");
		// Matches either "pay success" or "pay fail".
		Player.waitFor("pay");

		Player.tap(activity, "Exit");
		// Nothing waits for the exit callback. It prints only if it arrives within the tap's 100
		// ms idle.
		Player.tapDialog("游戏自带退出界面");
	}
}
