/*
 * Checks that a Sender hands events to its Flush: in batches of ten by default, only on flush or
 * destroy under EXPLICIT_ONLY, and logged by the default flusher. It also checks that an invalid
 * extra is dropped and that a null Flush throws on flush.
 */
package com.jalnovan;

import static org.junit.Assert.*;

import android.os.Bundle;

import com.jalnovan.event.Event;
import com.jalnovan.event.EventException;
import com.jalnovan.event.FlushStrategy;
import com.jalnovan.event.Sender;
import com.jalnovan.event.SenderManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/** Job 14: events through Sender to a Flush. The AUTO 30 s timer is not tested (it needs a real 30 s wait). */
@RunWith(RobolectricTestRunner.class)
public class JalnovanEventTest {
	/**
	 * Each Flush call appends its array, so list order is flush order.
	 */
	private final List<Event[]> batches = new ArrayList<Event[]>();
	/**
	 * JUnit builds a new instance per test method, so each test gets a fresh Sender. The method
	 * reference serves as the Flush.
	 */
	private final Sender sender = SenderManager.newSender(RuntimeEnvironment.getApplication(), batches::add);

	@Test
	public void autoFlushesOnTheTenthEvent() {
		// Nine events, i from 1 to 9, stay below ten, so nothing flushes. The tenth triggers one
		// batch of 10, and its double 2.5 comes out as the string "2.5".
		for (int i = 1; i < 10; i++) {
			sender.send("e" + i, "v");
		}
		assertTrue(batches.isEmpty());
		sender.send("e10", "label", 2.5);
		assertEquals(1, batches.size());
		assertEquals(10, batches.get(0).length);
		assertEquals("2.5", batches.get(0)[9].getJsonObject().optString("_doubleValue"));
	}

	@Test
	public void explicitOnlyFlushesOnFlushAndDestroy() throws Exception {
		sender.setFlushStrategy(FlushStrategy.EXPLICIT_ONLY);
		// Twelve events pass ten without a flush, which shows the count trigger is off. flush then
		// yields batch 0 with 12 events, and destroy pushes "last" as batch 1.
		for (int i = 0; i < 12; i++) {
			sender.send("e" + i, 1.0);
		}
		assertTrue(batches.isEmpty());
		sender.flush();
		sender.send("last", "v");
		sender.destroy();
		assertEquals(12, batches.get(0).length);
		assertEquals("last", batches.get(1)[0].getAction());
	}

	@Test
	public void defaultFlusherLogsEachEvent() throws Exception {
		Sender logging = SenderManager.newSender(RuntimeEnvironment.getApplication());
		logging.send("logged", "v");
		logging.flush();
		assertTrue(ShadowLog.getLogsForTag("Event").stream()
				.anyMatch(l -> l.msg.contains("flushed event:{\"_eventName\":\"logged\"")));
	}

	@Test
	public void badExtraIsDroppedAndFlushWithoutFlusherThrows() throws Exception {
		Bundle extra = new Bundle();
		extra.putBoolean("flag", true);
		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The rejection message for the boolean extra goes to System.err, so it is captured here
		// and restored in finally.
		System.setErr(new PrintStream(printed, true));
		try {
			sender.send("bad", extra);
		} finally {
			System.setErr(err);
		}
		assertTrue(printed.toString().contains("for key 'flag' should be a string or a numeric type"));
		sender.flush();
		// The rejected event was not queued, so flush has nothing to hand on.
		assertTrue(batches.isEmpty());

		try {
			// A Sender with a null Flush fails only when flushing, with EventException "Bad
			// Flush".
			SenderManager.newSender(RuntimeEnvironment.getApplication(), null).flush();
			fail();
		} catch (EventException e) {
			assertEquals("Bad Flush", e.getMessage());
		}
	}
}
