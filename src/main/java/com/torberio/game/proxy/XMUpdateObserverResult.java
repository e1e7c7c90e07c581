/*
 * Immutable pair of a status flag and a message, set in the constructor and read through getters.
 */
package com.torberio.game.proxy;

public class XMUpdateObserverResult {
	private boolean status;
	private String message;

	public boolean getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public XMUpdateObserverResult(boolean status, String message) {
		this.status = status;
		this.message = message;
	}
}
