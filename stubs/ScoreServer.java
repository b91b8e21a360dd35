import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the Hall of Fame score server, on this machine: it keeps the submitted scores in
 * memory, for each game and series. SubmitScore.asp?game=&name=&score=&series= stores a score;
 * ShowScore.asp?game=&series=&top=N answers with the N best, best first, as "name~?score~?".
 * Start it with: mvn -q compile exec:java@score-server (port 8090, or the first argument).
 */
public class ScoreServer {
	final Map<String, List<Object[]>> scores = new HashMap<String, List<Object[]>>();
	HttpServer server;

	public ScoreServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/wapsite/SubmitScore.asp", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> query = query(exchange);
				try {
					Object[] entry = { query.get("name"), Integer.valueOf(query.get("score")) };
					synchronized (scores) {
						table(query).add(entry);
					}
					answer(exchange, 200, "1");
				} catch (RuntimeException e) {
					answer(exchange, 400, "0");
				}
			}
		});
		server.createContext("/wapsite/ShowScore.asp", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> query = query(exchange);
				int top = query.containsKey("top") ? Integer.parseInt(query.get("top")) : 10;
				StringBuilder body = new StringBuilder();
				synchronized (scores) {
					List<Object[]> best = new ArrayList<Object[]>(table(query));
					Collections.sort(best, new Comparator<Object[]>() {
						public int compare(Object[] a, Object[] b) {
							return ((Integer) b[1]).compareTo((Integer) a[1]);
						}
					});
					for (int i = 0; i < best.size() && i < top; i++) {
						body.append(best.get(i)[0]).append("~?").append(best.get(i)[1]).append("~?");
					}
				}
				answer(exchange, 200, body.toString());
			}
		});
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	List<Object[]> table(Map<String, String> query) {
		String key = query.get("game") + "/" + query.get("series");
		if (!scores.containsKey(key)) {
			scores.put(key, new ArrayList<Object[]>());
		}
		return scores.get(key);
	}

	static Map<String, String> query(HttpExchange exchange) throws UnsupportedEncodingException {
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return query;
	}

	static void answer(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	public static void main(String[] args) throws IOException {
		ScoreServer server = new ScoreServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
		System.out.println("Score server stand-in on http://127.0.0.1:" + server.port());
	}
}
