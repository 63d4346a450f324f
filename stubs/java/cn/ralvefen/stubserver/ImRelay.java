/*
 * Part of the stand-in server (see StubServer): the relay behind the Tencent IM stand-in (com.tencent.imsdk).
 * POST /im/login (identifier, password = a user's tim_uid, tim_pwd) gives a session; /im/logout, /im/join and
 * /im/quit (session, group), /im/send (session, group, text) and /im/poll (session: waits up to 1.5 s, then answers
 * the messages queued since, each {group, sender, text}). Groups are kept per user; a message reaches every other
 * session of the group's members, and group "0" reaches every session. post() sends as the server itself.
 */
package cn.ralvefen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class ImRelay {
	private static final long POLL_MS = 1500;
	private final StubServer s;
	/** session -> tim_uid */
	private final Map<String, String> sessions = new HashMap<>();
	/** tim_uid -> groups joined */
	private final Map<String, Set<String>> groups = new HashMap<>();
	/** session -> messages not yet polled */
	private final Map<String, List<JsonObject>> queues = new HashMap<>();

	ImRelay(StubServer s) {
		this.s = s;
		s.http().createContext("/im/", this::serve);
	}

	/** the server itself sends a text to a group */
	public synchronized void post(String groupId, String text) {
		deliver(null, "admin", groupId, text);
	}

	private void serve(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<>();
		StubServer.parseForm(ex.getRequestURI().getRawQuery(), p);
		StubServer.parseForm(new String(StubServer.readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
		String action = ex.getRequestURI().getPath().substring("/im/".length());
		Object data = null;
		StubServer.ApiError error = null;
		try {
			data = "login".equals(action) ? login(p.get("identifier"), p.get("password")) : handle(action, p);
		} catch (StubServer.ApiError e) {
			error = e;
		} catch (InterruptedException e) {
			error = new StubServer.ApiError(6012, "interrupted");
		}
		StubServer.answer(ex, data, error);
	}

	private Object login(String uid, String pwd) throws StubServer.ApiError {
		JsonObject u = s.find("users", "tim_uid", uid);
		if (u == null || pwd == null || !pwd.equals(u.get("tim_pwd").getAsString())) {
			throw new StubServer.ApiError(70001, "IM login failed: wrong identifier or password");
		}
		synchronized (this) {
			if (sessions.values().remove(uid)) notifyAll();
			queues.keySet().retainAll(sessions.keySet());
			String session = UUID.randomUUID().toString();
			sessions.put(session, uid);
			queues.put(session, new ArrayList<>());
			JsonObject o = new JsonObject();
			o.addProperty("session", session);
			return o;
		}
	}

	private synchronized Object handle(String action, Map<String, String> p) throws StubServer.ApiError, InterruptedException {
		String session = p.get("session");
		String uid = sessions.get(session);
		if (uid == null) throw new StubServer.ApiError(6014, "not logged in");
		String group = p.get("group");
		Set<String> mine = groups.computeIfAbsent(uid, k -> new HashSet<>());
		switch (action) {
			case "logout":
				sessions.remove(session);
				queues.remove(session);
				notifyAll();
				return null;
			case "join":
				mine.add(group);
				return null;
			case "quit":
				mine.remove(group);
				return null;
			case "send":
				if (!"0".equals(group) && !mine.contains(group)) throw new StubServer.ApiError(10007, "not a member of group " + group);
				deliver(session, uid, group, p.get("text"));
				return null;
			case "poll":
				long end = System.currentTimeMillis() + POLL_MS;
				List<JsonObject> q;
				while ((q = queues.get(session)) != null && q.isEmpty() && System.currentTimeMillis() < end) {
					wait(Math.max(1, end - System.currentTimeMillis()));
				}
				if (q == null) throw new StubServer.ApiError(6014, "not logged in");
				JsonArray out = new JsonArray();
				for (JsonObject m : q) out.add(m);
				q.clear();
				return out;
			default:
				throw new StubServer.ApiError(404, "unknown im action " + action);
		}
	}

	/** queues the text for every session in the group but the sender's */
	private void deliver(String fromSession, String sender, String group, String text) {
		JsonObject m = new JsonObject();
		m.addProperty("group", group);
		m.addProperty("sender", sender);
		m.addProperty("text", text);
		for (Map.Entry<String, String> e : sessions.entrySet()) {
			if (e.getKey().equals(fromSession)) continue;
			Set<String> joined = groups.get(e.getValue());
			if ("0".equals(group) || (joined != null && joined.contains(group))) queues.get(e.getKey()).add(m);
		}
		notifyAll();
	}
}
