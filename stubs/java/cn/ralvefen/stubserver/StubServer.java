/*
 * Stand-in for the app's HTTP server (every https://203.0.113.10/... URL of the app). JDK HttpServer + Gson, state in
 * memory, seeded from stubs/seed.json. Answers {"code":0,"msg":"...","data":...}; 700 for an unknown token.
 * Endpoints are found by the form field api_name, else the query parameter service, else the path.
 * Codes "sent" by SMS or mail are printed and kept in codes (the SMS/mail stand-in).
 */
package cn.ralvefen.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class StubServer {

	public interface Handler {
		Object handle(Req r) throws ApiError;
	}

	public static class ApiError extends Exception {
		public final int code;

		public ApiError(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	public final class Req {
		public final String path;
		public final Map<String, String> params = new HashMap<>();
		public final Map<String, byte[]> files = new HashMap<>();

		Req(String path) {
			this.path = path;
		}

		public String param(String name) {
			return params.get(name);
		}

		public int intParam(String name, int def) {
			try {
				return Integer.parseInt(params.get(name));
			} catch (RuntimeException e) {
				return def;
			}
		}

		/** the user of the request's token; 700 when the token is unknown */
		public JsonObject user() throws ApiError {
			JsonObject u = userByToken(param("token"));
			if (u == null) throw new ApiError(700, "token invalid");
			return u;
		}
	}

	/** a handler's result that also sets fields beside data at the top of the answer (msg included) */
	public static final class Answer {
		public final JsonObject top = new JsonObject();
		public final Object data;

		public Answer(Object data) {
			this.data = data;
		}

		public Answer(String msg, Object data) {
			this(data);
			top.addProperty("msg", msg);
		}
	}

	public static final Gson GSON = new Gson();
	/** the whole state, as loaded from the seed; handlers lock the server while they run */
	public final JsonObject data;
	/** the last code sent to each account (phone or mail) */
	public final Map<String, String> codes = new ConcurrentHashMap<>();
	private final Map<String, Handler> handlers = new HashMap<>();
	private final HttpServer http;
	private final Random random = new Random();
	/** the IM relay; the server posts game results, turns, notices and room states with im.post(group, text) */
	public final ImRelay im;
	/** the claw machines' TCP port (GameApi), closed by stop() */
	ServerSocket machines;

	private StubServer(int port, String seed) throws IOException {
		data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(seed)), StandardCharsets.UTF_8)).getAsJsonObject();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		}));
		http.createContext("/", this::serve);
		CoreApi.register(this);
		GameApi.register(this);
		ProfileApi.register(this);
		LoginApi.register(this);
		HomeApi.register(this);
		im = new ImRelay(this);
		MineInfoApi.register(this);
		PayApi.register(this);
		GiftApi.register(this);
	}

	public static StubServer start(int port) throws IOException {
		StubServer s = new StubServer(port, System.getProperty("stubserver.seed", "stubs/seed.json"));
		s.http.start();
		return s;
	}

	public static void main(String[] args) throws IOException {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("stand-in server on " + s.base());
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String base() {
		return "http://127.0.0.1:" + port();
	}

	public HttpServer http() {
		return http;
	}

	public void stop() {
		http.stop(0);
		try {
			if (machines != null) machines.close();
		} catch (IOException ignored) {
			// closed already
		}
	}

	public void register(String name, Handler handler) {
		handlers.put(name, handler);
	}

	/** the SMS / mail stand-in: makes a code for the account, prints it and keeps it */
	public String sendCode(String account) {
		String code = String.valueOf(100000 + random.nextInt(900000));
		codes.put(account, code);
		System.out.println("stand-in server: code for " + account + " is " + code);
		return code;
	}

	public synchronized JsonArray list(String key) {
		if (!data.has(key)) data.add(key, new JsonArray());
		return data.getAsJsonArray(key);
	}

	public synchronized JsonObject find(String key, String field, String value) {
		if (value == null) return null;
		for (JsonElement e : list(key)) {
			JsonObject o = e.getAsJsonObject();
			if (o.has(field) && value.equals(o.get(field).getAsString())) return o;
		}
		return null;
	}

	public JsonObject userByToken(String token) {
		return token == null || token.isEmpty() ? null : find("users", "token", token);
	}

	/** a new id, unique across the whole state */
	public synchronized int nextId() {
		int id = data.has("next_id") ? data.get("next_id").getAsInt() : 1000;
		data.addProperty("next_id", id + 1);
		return id;
	}

	/** the user's items of a list, with the status given (any when null), oldest first */
	public synchronized List<JsonObject> mine(String key, String uid, String status) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : list(key)) {
			JsonObject o = e.getAsJsonObject();
			if (o.get("user_id").getAsString().equals(uid) && (status == null || status.equals(o.get("status").getAsString()))) {
				out.add(o);
			}
		}
		return out;
	}

	public static JsonArray newestFirst(List<JsonObject> items) {
		JsonArray out = new JsonArray();
		for (int i = items.size() - 1; i >= 0; i--) out.add(items.get(i));
		return out;
	}

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** the items of one page (page counts from 1) */
	public static JsonArray page(JsonArray all, int page, int size) {
		JsonArray out = new JsonArray();
		for (int i = Math.max(0, (page - 1) * size); i < all.size() && out.size() < size; i++) out.add(all.get(i));
		return out;
	}

	private void serve(HttpExchange ex) throws IOException {
		Req r = new Req(ex.getRequestURI().getPath());
		parseForm(ex.getRequestURI().getRawQuery(), r.params);
		byte[] body = readAll(ex.getRequestBody());
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), r);
		} else {
			parseForm(new String(body, StandardCharsets.UTF_8), r.params);
		}
		String name = r.param("api_name") != null ? r.param("api_name") : r.param("service") != null ? r.param("service") : r.path;
		Handler h = handlers.get(name);
		Object result = null;
		ApiError error = null;
		try {
			if (h == null) throw new ApiError(404, "unknown api " + name);
			synchronized (this) {
				result = h.handle(r);
			}
		} catch (ApiError e) {
			error = e;
		}
		answer(ex, result, error);
	}

	/** writes {"code":0,"msg":"ok","data":result} (an Answer adds its top fields), or the error's code and msg */
	static void answer(HttpExchange ex, Object result, ApiError error) throws IOException {
		JsonObject answer = new JsonObject();
		if (error != null) {
			answer.addProperty("code", error.code);
			answer.addProperty("msg", error.getMessage());
		} else {
			answer.addProperty("code", 0);
			answer.addProperty("msg", "ok");
			if (result instanceof Answer) {
				for (Map.Entry<String, JsonElement> e : ((Answer) result).top.entrySet()) answer.add(e.getKey(), e.getValue());
				result = ((Answer) result).data;
			}
			if (result != null) answer.add("data", result instanceof JsonElement ? (JsonElement) result : GSON.toJsonTree(result));
		}
		byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(200, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
		return bos.toByteArray();
	}

	static void parseForm(String s, Map<String, String> into) throws IOException {
		if (s == null || s.isEmpty()) return;
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			if (i < 0) continue;
			into.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
		}
	}

	private static void parseMultipart(byte[] body, String boundary, Req r) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split("--" + boundary)) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0) continue;
			String headers = part.substring(0, head);
			String content = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
			String name = attr(headers, "name");
			if (name == null) continue;
			if (attr(headers, "filename") != null) {
				r.files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
			} else {
				r.params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
	}

	private static String attr(String headers, String key) {
		int i = headers.indexOf(" " + key + "=\"");
		if (i < 0) i = headers.indexOf(";" + key + "=\"");
		if (i < 0) return null;
		int start = i + key.length() + 3;
		return headers.substring(start, headers.indexOf('"', start));
	}
}
