/*
 * Wraps one EventPool of capacity CACHE_SIZE and turns each send overload into an Event added to
 * that pool. The overloads handle errors differently: the String-value send lets EventException
 * reach the caller, and the Bundle-path send catches it and prints the stack trace. The
 * double-only send catches any Exception.
 */
package com.jalnovan.event;

import android.content.Context;
import android.os.Bundle;

/**
 * Thread-safe front for an EventPool; every call holds LOCK.
 */
public class Sender {
	public static final int CACHE_SIZE = 10;
	private EventPool eventPool;
	/**
	 * Each Sender has its own lock. The pool's timer uses the pool's monitor instead, so it is not
	 * ordered by this lock.
	 */
	private Object LOCK = new Object();

	public Sender(Context context) {
		this.eventPool = new EventPool(CACHE_SIZE, context);
	}

	public Sender(Flush flusher) {
		this.eventPool = new EventPool(CACHE_SIZE, flusher);
	}

	public void send(String action, double value) {
		try {
			synchronized (LOCK) {
				// Label and extras are null, and the boxed value becomes _doubleValue.
				eventPool.add(new Event(action, null, Double.valueOf(value), null));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void send(String action, String strValue) throws EventException {
		synchronized (LOCK) {
			eventPool.add(new Event(action, strValue));
		}
	}

	public void send(String action, Bundle extra) {
		// A null Double means no _doubleValue key is written.
		send(action, null, null, extra);
	}

	public void send(String action, String label, double value) {
		send(action, label, Double.valueOf(value), null);
	}

	public void send(String action, String label, Bundle extra) {
		send(action, label, null, extra);
	}

	public void send(String action, String label, Double value, Bundle extra) {
		try {
			synchronized (LOCK) {
				// The Event is built inside the try, so a rejected Bundle value throws before
				// anything is queued.
				eventPool.add(new Event(action, label, value, extra));
			}
		} catch (EventException e) {
			e.printStackTrace();
		}
	}

	public void setFlushStrategy(FlushStrategy flushStrategy) {
		synchronized (LOCK) {
			eventPool.setFlushStrategy(flushStrategy);
		}
	}

	/**
	 * The pool throws EventException here when it has no flusher.
	 */
	public void flush() throws Exception {
		synchronized (LOCK) {
			eventPool.flush();
		}
	}

	public void destroy() {
		synchronized (LOCK) {
			eventPool.destroy();
		}
	}
}
