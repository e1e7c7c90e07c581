/*
 * Uncaught-exception handler with an empty callback; it does nothing with exceptions.
 */
package com.torberio.game.proxy;

public class XMCrashHandler implements Thread.UncaughtExceptionHandler{
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
	}

}
