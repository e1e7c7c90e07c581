/*
 * Receives each batch of events that EventPool drains from its queue.
 */
package com.jalnovan.event;

public interface Flush {
	void flush(Event[] events);
}
