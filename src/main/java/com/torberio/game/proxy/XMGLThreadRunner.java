package com.torberio.game.proxy;

/**
 * Runs a task on the game engine's GL thread.
 */
public interface XMGLThreadRunner {
	/**
	 * Whether this waits for the runnable to finish is left to the implementation.
	 */
	public void runOnGLThread(Runnable runnable);
}
