package com.torberio.example;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the game's server, which is not rebuilt here: a loopback HTTP server on the port
 * that example/assets/xm_config.properties names, answering the /game_agent/ calls that this SDK
 * version makes. createOrder makes an order id from the request: the product, a running number
 * and the price in fen.
 */
public class GameServer {
	public static final int PORT = 18090;
	private static HttpServer server;
	private static int orders = 0;

	public static synchronized void start() throws IOException {
		// Each Robolectric sandbox loads its own copy of this class, but the port is one per JVM:
		// the first copy to start serves them all.
		if (server != null || System.getProperties().get(GameServer.class.getName()) != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		System.getProperties().put(GameServer.class.getName(), server);
		server.createContext("/game_agent/createOrder", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
				String price = query.get("price");
				if (price == null) {
					answer(exchange, 400, "{\"message\":\"no price\"}");
					return;
				}
				String orderId = query.get("productCode") + "-" + nextOrder() + "-" + price;
				answer(exchange, 200, "{\"xinMeiOrderId\":\"" + orderId + "\"}");
			}
		});
		server.start();
	}

	private static synchronized int nextOrder() {
		return ++orders;
	}

	private static Map<String, String> query(String raw) throws IOException {
		Map<String, String> map = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "utf8"));
				}
			}
		}
		return map;
	}

	private static void answer(HttpExchange exchange, int code, String json) throws IOException {
		byte[] body = json.getBytes("utf8");
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(code, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
