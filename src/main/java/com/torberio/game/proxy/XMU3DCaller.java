/*
 * A single callback taking a method name and a message string.
 */
package com.torberio.game.proxy;

public interface XMU3DCaller {
	abstract void callU3DMethod(String method, String message);
}
