package com.torberio.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torberio.game.proxy.XMSDKLoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/**
 * What a player does on the example's screens under Robolectric: taps a button by its text, waits,
 * answers the SDK's mock login screen.
 */
public class Player {

	public static void idle(long millis) {
		// Advances the paused main looper's clock and runs whatever falls due. It does not wait in
		// real time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Starts the game server, plays the splash and returns the game activity it opens, not yet created. */
	public static ActivityController<GameActivity> startGame() throws Exception {
		GameServer.start();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Three seconds of looper time lets the splash reach onSplashStop, which starts
		// GameActivity.
		idle(3000);
		Intent game = shadowOf(splash).getNextStartedActivity();
		// The controller is returned without setup, so a caller can act before onCreate, as the
		// Cocos session does.
		return Robolectric.buildActivity(GameActivity.class, game);
	}

	public static View find(View view, String text) {
		// Depth-first in child order, so the first matching view wins. Null if nothing matches.
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static void tap(View root, String text) {
		View button = find(root, text);
		if (button == null) {
			throw new IllegalStateException("no button " + text);
		}
		button.performClick();
		// Lets work posted by the click run before the next step.
		idle(100);
	}

	public static void tap(Activity activity, String text) {
		tap(activity.getWindow().getDecorView(), text);
	}

	/** Taps a button of the dialog shown last. */
	public static void tapDialog(String text) {
		tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
	}

	/** Answers the mock login screen that the game activity started, and hands its result back. */
	public static void answerLogin(Activity game, String button) {
		// Takes the next activity started for a result, which must be the login screen.
		ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
		Activity login = Robolectric.buildActivity(XMSDKLoginActivity.class, started.intent).setup().get();
		tap(login, button);
		// Delivers the login's result to the game's onActivityResult, which forwards it to the
		// SDK.
		shadowOf(game).receiveResult(started.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		idle(100);
	}

	/** Waits up to ten seconds for a callback that starts with the prefix, and returns it. */
	public static String waitFor(String prefix) throws InterruptedException {
		return waitFor(GameActivity.callbacks, prefix);
	}

	/**
	 * Waits up to ten seconds, idling the main looper, for an entry that starts with the prefix;
	 * null if none.
	 */
	public static String waitFor(List<String> entries, String prefix) throws InterruptedException {
		// 200 rounds of 50 ms looper time plus a 50 ms sleep, about 10 s. Because the list is
		// never cleared, an older matching entry satisfies a later wait.
		for (int i = 0; i < 200; i++) {
			synchronized (entries) {
				for (String entry : entries) {
					if (entry.startsWith(prefix)) {
						return entry;
					}
				}
			}
			idle(50);
			Thread.sleep(50);
		}
		return null;
	}
}
