package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

/**
 * Stands in for the web services that the app's libraries call, on 127.0.0.1 (the hosts file maps
 * their names here): Cleverbot and JabberWacky (http://www.cleverbot.com, http://jabberwacky.com:
 * the page and "webservicemin" that chatter-bot-api 1.4.7 uses), Pandorabots
 * (https://www.pandorabots.com/pandora/talk-xml) and Parse (https://api.parse.com/1/classes/...,
 * the object saves that parse-android 1.13.1 sends for an installation).
 */
public final class StandInServers {
	/** One object saved to Parse, with the keys its request came with. */
	public record Saved(String className, JSONObject object, String applicationId, String clientKey) {}

	private static HttpServer http;
	private static HttpsServer https;
	/** Bot conversations: session id (Cleverbot) or customer id (Pandorabots) to the user's name. */
	private static final Map<String, String> names = new ConcurrentHashMap<>();
	private static final List<Saved> parse = new ArrayList<>();
	private static final Pattern NAME = Pattern.compile("(?i)\\bmy name is\\s+([\\p{L}'-]+)");
	private static final Map<String, String> SWAP = Map.of("i", "you", "me", "you", "my", "your",
			"mine", "yours", "am", "are", "your", "my", "yours", "mine", "i'm", "you're",
			"you're", "I'm", "myself", "yourself");

	private StandInServers() {
	}

	/** Starts both servers unless they run already. Needs ports 80 and 443. */
	public static synchronized void start() throws Exception {
		if (http != null)
			return;
		String store = System.getProperty("javax.net.ssl.trustStore", "stubs/servers/standin.jks");
		char[] pass = "standin".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(store)) {
			keys.load(in, pass);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, pass);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(kmf.getKeyManagers(), null, null);
		// Sets up the JDK's TLS tables now: once Robolectric has put Conscrypt first among the
		// providers, the JDK's engine fails to build them and resets every connection.
		tls.createSSLEngine();

		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		http.createContext("/", StandInServers::cleverbot);
		https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(tls));
		https.createContext("/pandora/talk-xml", StandInServers::pandorabots);
		https.createContext("/1/classes/", StandInServers::parse);
		// Requests run on their own threads, so that stop() never waits on one left half-read.
		ExecutorService pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r);
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		https.setExecutor(pool);
		http.start();
		https.start();
	}

	/** Stops both servers, so that the bots and Parse can no longer be reached. */
	public static synchronized void stop() {
		if (http == null)
			return;
		http.stop(0);
		https.stop(0);
		http = null;
		https = null;
	}

	/** The objects of a Parse class saved so far, oldest first. */
	public static synchronized List<Saved> saved(String className) {
		List<Saved> list = new ArrayList<>();
		for (Saved s : parse)
			if (s.className().equals(className))
				list.add(s);
		return list;
	}

	// GET of the start page opens a session; a POST carries the stimulus and the variables that
	// the last answer handed out. The answer: the reply, then the session id, separated by "\r".
	private static void cleverbot(HttpExchange ex) throws IOException {
		if (!ex.getRequestMethod().equals("POST")) {
			send(ex, 200, "text/html", "<html><body></body></html>");
			return;
		}
		Map<String, String> form = form(ex);
		String id = form.getOrDefault("sessionid", "");
		if (id.isEmpty())
			id = UUID.randomUUID().toString();
		send(ex, 200, "text/plain", reply(id, form.getOrDefault("stimulus", "")) + "\r" + id);
	}

	private static void pandorabots(HttpExchange ex) throws IOException {
		Map<String, String> form = form(ex);
		String id = form.getOrDefault("custid", "");
		if (id.isEmpty())
			id = UUID.randomUUID().toString();
		String input = form.getOrDefault("input", "");
		send(ex, 200, "text/xml", "<result status=\"0\" botid=\"" + xml(form.getOrDefault("botid", ""))
				+ "\" custid=\"" + xml(id) + "\"><input>" + xml(input) + "</input><that>"
				+ xml(reply(id, input)) + "</that></result>");
	}

	// POST /1/classes/<class> saves a new object and answers with its id and creation time.
	private static synchronized void parse(HttpExchange ex) throws IOException {
		String className = ex.getRequestURI().getPath().substring("/1/classes/".length());
		if (!ex.getRequestMethod().equals("POST") || className.contains("/")) {
			send(ex, 404, "application/json", "{\"code\":101,\"error\":\"object not found\"}");
			return;
		}
		String id = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
		String now = Instant.now().truncatedTo(ChronoUnit.MILLIS).toString();
		try {
			JSONObject object = new JSONObject(body(ex)).put("objectId", id).put("createdAt", now)
					.put("updatedAt", now);
			parse.add(new Saved(className, object, ex.getRequestHeaders().getFirst("X-Parse-Application-Id"),
					ex.getRequestHeaders().getFirst("X-Parse-Client-Key")));
			ex.getResponseHeaders().set("Location", "https://api.parse.com/1/classes/" + className + "/" + id);
			send(ex, 201, "application/json", new JSONObject().put("objectId", id).put("createdAt", now).toString());
		} catch (org.json.JSONException e) {
			send(ex, 400, "application/json", "{\"code\":107,\"error\":\"invalid JSON\"}");
		}
	}

	/** The bot's answer, computed from the text and what the conversation with this id knows. */
	static String reply(String id, String text) {
		Matcher m = NAME.matcher(text);
		if (m.find()) {
			names.put(id, m.group(1));
			return "Hello " + m.group(1) + ", nice to meet you!";
		}
		String name = names.getOrDefault(id, "friend");
		String t = text.trim().replaceAll("[.!?]+$", "");
		if (text.trim().endsWith("?"))
			return "What do you think, " + name + ": " + swap(t) + "?";
		String s = swap(t);
		return s.isEmpty() ? "Say something, " + name + "!"
				: Character.toUpperCase(s.charAt(0)) + s.substring(1) + "? Tell me more, " + name + ".";
	}

	/** Turns the words round: I and you, my and your, and so on. */
	private static String swap(String text) {
		String[] w = text.split("\\s+");
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < w.length; i++) {
			String k = w[i].toLowerCase(Locale.ROOT);
			String r;
			if (k.equals("you"))
				r = i == w.length - 1 ? "me" : "I";
			else if (k.equals("are") && i > 0 && w[i - 1].equalsIgnoreCase("you"))
				r = "am";
			else
				r = SWAP.getOrDefault(k, w[i]);
			b.append(i > 0 ? " " : "").append(r);
		}
		return b.toString().trim();
	}

	private static String body(HttpExchange ex) throws IOException {
		return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
	}

	private static Map<String, String> form(HttpExchange ex) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String pair : body(ex).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return form;
	}

	private static String xml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		ex.sendResponseHeaders(status, bytes.length);
		ex.getResponseBody().write(bytes);
		ex.close();
	}
}
