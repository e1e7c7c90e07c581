package com.jalnovan.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.jalnovan.event.Event;
import com.jalnovan.event.EventPostClient;
import com.jalnovan.event.EventRequest;
import com.jalnovan.event.Flush;
import com.jalnovan.event.FlushStrategy;
import com.jalnovan.event.Sender;
import com.jalnovan.event.SenderManager;
import com.jalnovan.net.wrapper.BaseHttpRequest;
import com.jalnovan.net.wrapper.HttpCallback;
import com.jalnovan.net.wrapper.HttpCode;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/**
 * The com.jalnovan library's short example, run under Robolectric by
 * {@code mvn -q test -Dtest=RunLibraryExample}. It starts a loopback receiver (the caller's own
 * server), sends a few events through a Sender whose Flush posts each batch with an
 * EventPostClient + EventRequest, and prints what the receiver got and the callback's result.
 */
@RunWith(RobolectricTestRunner.class)
public class RunLibraryExample {
	/**
	 * Written by the request callback and polled by run(); it stays null until a result arrives.
	 */
	private String result;

	/** Posts one batch to the given URL; the result goes to the callback on the main looper. */
	static class BatchPostClient extends EventPostClient {
		BatchPostClient(Context con, Event[] events, String url) {
			super(con, events, url);
		}

		@Override
		public BaseHttpRequest getRequest() {
			// Each post carries the same batch that Flush handed to this client.
			return new EventRequest(events);
		}

		@Override
		public HttpCallback revertCallback(final IResult callback) {
			return new HttpCallback() {
				@Override
				public void onSuccess(Context context, String message) {
					// onSuccess carries no status code, so every success is reported as 200.
					callback.result(200, message);
				}

				@Override
				public void onFailure(Context context, String content) {
					callback.result(HttpCode.INVALID_REQUEST_FAILURE, content);
				}
			};
		}
	}

	@Test
	public void run() throws Exception {
		// Port 0 lets the system pick a free port, which is read back for the URL. A backlog of 0
		// uses the system default.
		HttpServer receiver = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		receiver.createContext("/events", exchange -> {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			// Reads one byte at a time until end of stream, so the whole body is printed.
			for (int b; (b = in.read()) != -1; ) {
				body.write(b);
			}
			System.out.println("receiver got: " + exchange.getRequestMethod() + " " + exchange.getRequestURI()
					+ " " + exchange.getRequestHeaders().getFirst("Content-Type") + " " + body.toString("UTF-8"));
			byte[] reply = "received".getBytes("UTF-8");
			// The declared length must equal the reply's byte count. Closing the body stream ends
			// the exchange.
			exchange.sendResponseHeaders(200, reply.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply);
			}
		});
		receiver.start();
		final String url = "http://127.0.0.1:" + receiver.getAddress().getPort() + "/events";
		final Context context = RuntimeEnvironment.getApplication();

		Sender sender = SenderManager.newSender(context, new Flush() {
			@Override
			public void flush(Event[] events) {
				System.out.println("flushing " + events.length + " events to " + url);
				// With the receiver's reply, a success leaves result as "200 received".
				new BatchPostClient(context, events, url).request((code, message) -> result = code + " " + message);
			}
		});
		// EXPLICIT_ONLY keeps the three events queued without arming the 30 s timer, so they leave
		// as one batch at sender.flush().
		sender.setFlushStrategy(FlushStrategy.EXPLICIT_ONLY);
		sender.send("level_start", "1");
		sender.send("coins", "shop", 120);
		sender.send("level_end", 42.5);
		sender.flush();
		// loopj delivers the callback through a Handler on the main looper.
		for (int i = 0; i < 500 && result == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// If no callback came within about 500 × 10 ms = 5 s, result is still null and prints as
		// "null".
		System.out.println("callback result: " + result);
		sender.destroy();
		// A delay of 0 stops the receiver without waiting for open exchanges.
		receiver.stop(0);
	}
}
