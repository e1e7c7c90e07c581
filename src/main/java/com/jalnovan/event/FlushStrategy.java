/*
 * Chooses whether EventPool flushes on its own or only when asked.
 */
package com.jalnovan.event;

public enum FlushStrategy {
	/**
	 * 当事件数量达到限制，或者超过一定时间依然没有触发flush行为，就会触发flush
	 */
	AUTO,

	/**
	 * 只有明确调用Sender.flush()或者Sender.destroy()才会促发flush
	 */
	EXPLICIT_ONLY

}
