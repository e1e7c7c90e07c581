package com.torberio.example;

import com.torberio.game.proxy.XMGLThreadRunner;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the Cocos2d-x engine's GL thread, which is not rebuilt here: an XMGLThreadRunner
 * running each task, in order, on one host thread named "GLThread".
 */
public class GLThread implements XMGLThreadRunner {
	private final ExecutorService thread = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable task) {
			Thread thread = new Thread(task, "GLThread");
			thread.setDaemon(true);
			return thread;
		}
	});

	@Override
	public void runOnGLThread(Runnable runnable) {
		thread.execute(runnable);
	}
}
