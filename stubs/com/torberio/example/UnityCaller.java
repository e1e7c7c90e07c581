package com.torberio.example;

import com.torberio.game.proxy.XMU3DCaller;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Unity player side, which is not rebuilt here: the XMU3DCaller a Unity game
 * hands to GameProxyU3DStub.init. A Unity game's caller forwards (method, message) to
 * UnityPlayer.UnitySendMessage(gameObject, method, message); this one records and prints each pair.
 */
public class UnityCaller implements XMU3DCaller {
	/** What UnitySendMessage received, as "method message", in order (one list per sandbox). */
	public static final List<String> messages = new ArrayList<String>();

	@Override
	public void callU3DMethod(String method, String message) {
		System.out.println("Unity UnitySendMessage: " + method + " " + message);
		synchronized (messages) {
			messages.add(method + " " + message);
		}
	}

	/** Waits up to ten seconds, idling the main looper, for a message to the method; null if none. */
	public static String waitFor(String method) throws InterruptedException {
		return Player.waitFor(messages, method + " ");
	}
}
