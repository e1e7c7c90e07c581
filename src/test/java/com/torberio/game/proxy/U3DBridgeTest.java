/*
 * Drives the Unity path end to end against GameServer, with UnityCaller recording each (method,
 * message) pair the SDK sends back. Login, pay and exit each start through U3DHelper and finish by
 * answering or tapping the dialog shown. The test then waits for the matching command and reads
 * its JSON.
 */
package com.torberio.game.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torberio.example.GameActivity;
import com.torberio.example.GameServer;
import com.torberio.example.Player;
import com.torberio.example.UnityCaller;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 10: a Unity game's calls through U3DHelper come back to its XMU3DCaller as commands with JSON. */
@RunWith(RobolectricTestRunner.class)
public class U3DBridgeTest {

	@Test
	public void loginPayAndExitComeBackAsUnityCommands() throws Exception {
		GameServer.start();
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		GameProxyU3DStub.init(activity, GameProxy.getInstance(), new UnityCaller());

		U3DHelper.setUserListener();
		U3DHelper.login("unity");
		Player.answerLogin(activity, "模拟登录");
		JSONObject login = json(UnityCaller.waitFor("OnLoginSuccess"));
		assertEquals("81188118", login.getString("userId"));
		assertEquals("unity", login.getString("param"));

		U3DHelper.pay(600, "diamond", 60, "unity order", null);
		Player.tapDialog("确定");
		String order = json(UnityCaller.waitFor("OnPaySuccess")).getString("successInfo");
		assertTrue(order, order.matches("example-\\d+-600"));

		U3DHelper.exit();
		Player.tapDialog("游戏自带退出界面");
		// Picking the dialog choice passed above is expected to produce OnNo3rdExiterProvide with
		// an empty JSON object.
		assertEquals("OnNo3rdExiterProvide {}", UnityCaller.waitFor("OnNo3rdExiterProvide"));
	}

	private static JSONObject json(String message) throws Exception {
		// Messages are recorded as "method message", so the JSON starts after the first space:
		// "OnPaySuccess {...}" yields "{...}".
		return new JSONObject(message.substring(message.indexOf(' ') + 1));
	}
}
