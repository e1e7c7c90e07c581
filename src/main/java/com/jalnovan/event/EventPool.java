/*
 * Keeps events in a FIFO queue and passes them to a Flush as one array. In AUTO mode, add flushes
 * at once when the queue reaches cacheSize; otherwise it arms a single 30-second timer on the
 * pool's own scheduler thread. The timer task clears the future and flushes whatever is queued.
 * Under EXPLICIT_ONLY only flush and destroy drain the queue. destroy drains first and then stops
 * the scheduler.
 */
package com.jalnovan.event;

import android.content.Context;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Buffers events and hands them to a Flush in batches. Its calls and the timer's flush hold the
 * pool's lock.
 */
public class EventPool {
	/**
	 * The threshold is reached with size >= cacheSize, so with 10 the tenth queued event triggers
	 * the flush.
	 */
	private int cacheSize = 0;
	private Queue<Event> eventQueue;
	private ScheduledExecutorService flushExecutor;
	/**
	 * A non-null value means a timer is pending, so a later add does not arm a second one. Only
	 * the timer task resets it; a size-triggered flush leaves it pending.
	 */
	private ScheduledFuture scheduledFuture;
	private Flush flusher;
	private FlushStrategy flushStrategy;

	public EventPool(Context context) {
		this(Sender.CACHE_SIZE, context);
	}

	public EventPool(int cacheSize, Context context) {
		this(cacheSize, new DefaultEventFlusher(context));
	}

	public EventPool(int cacheSize, Flush flusher) {
		super();
		this.cacheSize = cacheSize;
		this.eventQueue = new LinkedList<Event>();
		// One scheduler thread per pool; destroy shuts it down.
		flushExecutor = Executors.newSingleThreadScheduledExecutor();
		this.flusher = flusher;
		this.flushStrategy = FlushStrategy.AUTO;
	}

	/**
	 * Switching to EXPLICIT_ONLY does not cancel a pending timer. The timer checks the strategy
	 * when it fires and then does nothing.
	 */
	public void setFlushStrategy(FlushStrategy flushStrategy) {
		ELog.d("flushStrategy = " + flushStrategy.name());
		this.flushStrategy = flushStrategy;
	}

	public synchronized void add(Event event) throws EventException {
		ELog.d("add a event: " + event.getAction());
		if (null == eventQueue) {
			if (0 == cacheSize) {
				cacheSize = Sender.CACHE_SIZE;
			}
			eventQueue = new LinkedList<Event>();
		}
		eventQueue.add(event);

		if (FlushStrategy.AUTO == flushStrategy) {
			// With cacheSize 10, adds 1 to 9 only arm the timer, and add 10 flushes all ten.
			if (eventQueue.size() >= cacheSize) {
				flush();
			} else if (null == scheduledFuture) {
				scheduledFuture = flushExecutor.schedule(flushRunnable, 30000L, TimeUnit.MILLISECONDS);
			}
		}
	}

	public synchronized void flush() throws EventException {
		ELog.d("flush");
		if (null != flusher) {
			if (null != eventQueue && eventQueue.size() > 0) {
				ELog.d("eventQueue.size = " + eventQueue.size());
				// The array is a snapshot, and the queue is cleared before the flusher runs. If
				// the flusher throws, these events are not requeued.
				Event[] events = new Event[eventQueue.size()];
				eventQueue.toArray(events);
				eventQueue.clear();
				ELog.d("start to flush");
				for (Event event : events) {
					ELog.d("event.name = " + event.getAction());
				}
				flusher.flush(events);
			}
		} else {
			// With no flusher the events stay queued and the caller gets the exception.
			throw new EventException("Bad Flush");
		}
	}

	public synchronized void destroy() {
		ELog.d("EventPool is destroyed");
		if (null != eventQueue && eventQueue.size() > 0) {
			try {
				flush();
			} catch (EventException e) {
				e.printStackTrace();
				// This clears the queue only when flush failed, so destroy never leaves events
				// behind.
				eventQueue.clear();
			}
		}
		// This also cancels a pending timer task.
		flushExecutor.shutdownNow();
	}

	public int size() {
		return eventQueue == null ? 0 : eventQueue.size();
	}

	Runnable flushRunnable = new Runnable() {
		@Override
		public void run() {
			// The task locks the same monitor as the synchronized methods, so a timed flush cannot
			// interleave with add. Clearing the future first lets the next add arm a new timer.
			synchronized (EventPool.this) {
				scheduledFuture = null;
				if (FlushStrategy.AUTO == flushStrategy) {
					try {
						if (null != eventQueue && eventQueue.size() > 0) {
							ELog.d("Flush by ScheduledExecutorService");
							flush();
						} else {
							ELog.d("There is no need to flush");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	};
}
