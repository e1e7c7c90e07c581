/*
 * Sends GET and POST requests through client subclasses to a loopback HttpServer that echoes the
 * method, URI and body, and checks what reaches the callback. Each client supplies a URL, a
 * request and revertCallback. adapt maps HttpCallback success to code 200 and failure to
 * HttpCode.INVALID_REQUEST_FAILURE. call blocks by idling the main looper until the IResult fires.
 * A fresh server starts before each test and stops after it.
 */
package com.jalnovan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.jalnovan.event.Event;
import com.jalnovan.event.EventPostClient;
import com.jalnovan.event.EventRequest;
import com.jalnovan.net.wrapper.AsyncBaseClient;
import com.jalnovan.net.wrapper.AsyncGetClient;
import com.jalnovan.net.wrapper.AsyncPostClient;
import com.jalnovan.net.wrapper.BaseHttpRequest;
import com.jalnovan.net.wrapper.HttpCallback;
import com.jalnovan.net.wrapper.HttpCode;
import com.jalnovan.net.wrapper.HttpParams;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/** Job 15: GET/POST through the client subclasses and AsyncProxy to a loopback server that echoes the request. */
@RunWith(RobolectricTestRunner.class)
public class JalnovanHttpTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private HttpServer server;
	private String base;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the OS choose a free port, which base reads back after start.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			for (int b; (b = in.read()) != -1; ) {
				body.write(b);
			}
			byte[] echo = (exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body).getBytes("UTF-8");
			// Path /fail answers 500 so the client's failure path runs. Any other path answers 200
			// with the echo, such as "POST /form k=v".
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/fail") ? 500 : 200, echo.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(echo);
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void getAndPostReachTheServer() throws Exception {
		// A GET carries the form parameters in the query, so the echo shows /get?k=v followed by
		// an empty body, hence the trailing space.
		assertEquals("200 GET /get?k=v ", call(new AsyncGetClient(context) {
			public String getURL() { return base + "/get"; }
			public HttpCallback revertCallback(IResult callback) { return adapt(callback); }
			public BaseHttpRequest getRequest() { return form(); }
		}));
		assertEquals("200 POST /form k=v", call(new AsyncPostClient(context) {
			public String getURL() { return base + "/form"; }
			public HttpCallback revertCallback(IResult callback) { return adapt(callback); }
			public BaseHttpRequest getRequest() { return form(); }
		}));
		Event[] events = {new Event("start", "1")};
		// EventRequest posts the events as one JSON array string under _events, so the echoed body
		// is a JSON object whose value is escaped JSON.
		assertEquals("200 POST /events {\"_events\":\"[{\\\"_eventName\\\":\\\"start\\\",\\\"_jsonValue\\\":\\\"1\\\"}]\"}",
				call(new EventPostClient(context, events, base + "/events") {
					public HttpCallback revertCallback(IResult callback) { return adapt(callback); }
					public BaseHttpRequest getRequest() { return new EventRequest(events); }
				}));
	}

	@Test
	public void httpFailureReachesOnFailure() throws Exception {
		assertEquals(HttpCode.INVALID_REQUEST_FAILURE + " GET /fail ", call(new AsyncGetClient(context) {
			public String getURL() { return base + "/fail"; }
			public HttpCallback revertCallback(IResult callback) { return adapt(callback); }
			// A null request still sends a plain GET. The 500 reply maps to
			// INVALID_REQUEST_FAILURE followed by the echoed text.
			public BaseHttpRequest getRequest() { return null; }
		}));
	}

	private static BaseHttpRequest form() {
		return new BaseHttpRequest() {
			public HttpParams buildHttpParams() {
				// Adds k=v to the base parameters. The expected echoes hold exactly k=v.
				HttpParams params = buildBaseParams();
				params.add("k", "v");
				return params;
			}
		};
	}

	/**
	 * Passes the response text through unchanged, so asserted strings are the code, a space and
	 * the echo.
	 */
	private static HttpCallback adapt(final AsyncBaseClient.IResult callback) {
		return new HttpCallback() {
			public void onSuccess(Context context, String message) {
				callback.result(200, message);
			}

			public void onFailure(Context context, String content) {
				callback.result(HttpCode.INVALID_REQUEST_FAILURE, content);
			}
		};
	}

	/** Sends the request and idles the main looper, where loopj delivers the callback, until it arrives. */
	private static String call(AsyncBaseClient client) throws InterruptedException {
		// A one-element array lets the lambda store the result. Null means the callback has not
		// arrived yet.
		final String[] result = new String[1];
		client.request((code, message) -> result[0] = code + " " + message);
		// At most 500 rounds of an idle plus a 10 ms sleep, about five seconds. On timeout it
		// returns null.
		for (int i = 0; i < 500 && result[0] == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		return result[0];
	}
}
