/*
 * Host game screen wired to the SDK proxy. onCreate calls init, then forwards onCreate, then sets
 * the user listener, and lays out a column of buttons whose ids map to login, pay, logout, exit
 * and ext-data calls in onClick. Every other lifecycle hook and activity result is passed to the
 * proxy after the matching super call. Each SDK callback goes through report, which prints it and
 * appends it to the static callbacks list that Player and the tests poll.
 */
package com.torberio.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torberio.game.proxy.GameProxy;
import com.torberio.game.proxy.PayCallBack;
import com.torberio.game.proxy.XMUser;
import com.torberio.game.proxy.XMUserListener;
import com.torberio.game.proxy.XinMeiGameProxy;
import com.torberio.game.proxy.exit.LJExitCallback;
import com.torberio.game.proxy.init.XMInitCallback;
import com.torberio.game.proxy.pay.XMPayParams;

import java.util.ArrayList;
import java.util.List;

/**
 * The host game's screen: forwards its lifecycle to the SDK and calls it as a game does, one
 * button a call. Each SDK callback is printed and kept in {@link #callbacks}.
 */
public class GameActivity extends Activity implements View.OnClickListener {
	/**
	 * Button labels in layout order. Label i gets view id i+1, and onClick's switch maps that id
	 * back to a call, so reordering the array changes which call each label makes.
	 */
	public static final String[] BUTTONS = {"Login", "Pay", "Logout", "Exit", "Ext data"};
	/**
	 * Role data sent by the "Ext data" button as one JSON string. GameJobsTest shows the SDK
	 * refusing an _id other than enterServer, levelUp or createRole with a toast.
	 */
	public static final String EXT_DATA = "{\"_id\":\"enterServer\",\"roleId\":\"1001\",\"roleName\":\"hero\",\"roleLevel\":\"12\","
			+ "\"zoneId\":\"1\",\"zoneName\":\"zone one\",\"balance\":\"300\",\"partyName\":\"guild\"}";
	/**
	 * Static, so it outlives each activity instance. Player.waitFor reads it while holding the
	 * list's lock, and GameJobsTest clears it between cases.
	 */
	public static final List<String> callbacks = new ArrayList<String>();

	/**
	 * Shared instance from GameProxy.getInstance, so SDK state such as init and the logged-in user
	 * survives this activity.
	 */
	private XinMeiGameProxy proxy = GameProxy.getInstance();

	static void report(String callback) {
		System.out.println("SDK callback: " + callback);
		callbacks.add(callback);
	}

	/**
	 * One pay callback for every Pay tap. Both outcomes start with "pay", so Player.waitFor("pay")
	 * matches either one.
	 */
	private final PayCallBack payCallBack = new PayCallBack() {
		@Override
		public void onSuccess(String sucessInfo) {
			report("pay success " + sucessInfo);
		}

		@Override
		public void onFail(String failInfo) {
			report("pay fail " + failInfo);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Init comes before the forwarded onCreate and the listener. RunBridges notes that the SDK
		// answers only the first init, so this callback stays silent when an engine bridge has
		// already initialised it.
		proxy.init(this, new XMInitCallback() {
			@Override
			public void onInitSuccess() {
				report("init success");
			}

			@Override
			public void onInitFailure(String message) {
				report("init failure " + message);
			}
		});
		proxy.onCreate(this);
		proxy.setUserListener(this, new XMUserListener() {
			@Override
			public void onLoginSuccess(XMUser user, Object customParams) {
				// Reports the id and name, as "login success 81188118 xmtest" in the tests.
				report("login success " + user.getUserID() + " " + user.getUsername());
			}

			@Override
			public void onLoginFailed(String reason, Object customParams) {
				report("login failed " + reason);
			}

			@Override
			public void onLogout(Object customParams) {
				report("logout");
			}
		});
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < BUTTONS.length; i++) {
			Button button = new Button(this);
			// For example, "Pay" at index 1 gets id 2, which onClick sends to proxy.pay.
			button.setId(i + 1);
			button.setText(BUTTONS[i]);
			button.setOnClickListener(this);
			layout.addView(button);
		}
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		// Any id outside 1 to 5 matches no case and makes no call.
		switch (v.getId()) {
		case 1:
			proxy.login(this, "login");
			break;
		case 2:
			// 600 fen: 60 diamonds for 6 yuan.
			proxy.pay(this, new XMPayParams(600, "diamond", 60, "order of example", null), payCallBack);
			break;
		case 3:
			proxy.logout(this, "logout");
			break;
		case 4:
			// Both exit branches report first and then finish this activity, so either path closes
			// the game screen.
			proxy.exit(this, new LJExitCallback() {
				@Override
				public void onChannelExit() {
					report("exit by channel");
					finish();
				}

				@Override
				public void onGameExit() {
					report("exit by game");
					finish();
				}
			});
			break;
		case 5:
			proxy.setExtData(this, EXT_DATA);
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		proxy.onStart(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		proxy.onRestart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// GameJobsTest shows login refused with "Please call GameProxy#onResume in Activity
		// onResume" when this forward has not run, and the float button appears only after it.
		proxy.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// GameJobsTest shows the float logout button removed on pause.
		proxy.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		proxy.onStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		proxy.onDestroy(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Player.answerLogin delivers the mock login screen's result here, and this forward is how
		// it reaches the SDK.
		proxy.onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		proxy.onNewIntent(intent);
	}
}
