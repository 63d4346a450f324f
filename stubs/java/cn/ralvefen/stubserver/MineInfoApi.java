/*
 * Part of the stand-in server (see StubServer): my information (fields, avatar), bills, notices, feedback,
 * sound settings, game history and my invitation code.
 */
package cn.ralvefen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class MineInfoApi {
	private MineInfoApi() {
	}

	static void register(StubServer s) {
		s.register("user.updateFields", r -> {
			JsonObject u = r.user();
			JsonObject fields = new JsonParser().parse(r.param("fields")).getAsJsonObject();
			for (String f : new String[]{"sex", "user_nicename"}) {
				if (fields.has(f)) u.addProperty(f, fields.get(f).getAsString());
			}
			return null;
		});
		Map<String, byte[]> avatars = new ConcurrentHashMap<>();
		s.http().createContext("/upload/avatar/", ex -> {
			byte[] b = avatars.get(ex.getRequestURI().getPath());
			ex.sendResponseHeaders(b == null ? 404 : 200, b == null ? -1 : b.length);
			try (OutputStream os = ex.getResponseBody()) {
				if (b != null) os.write(b);
			}
		});
		s.register("user.updateAvatar", r -> {
			JsonObject u = r.user();
			byte[] file = r.files.get("file");
			if (file == null) throw new StubServer.ApiError(1, "no file");
			String path = "/upload/avatar/" + u.get("id").getAsString() + "_" + s.nextId() + ".jpg";
			avatars.put(path, file);
			u.addProperty("avatar", s.base() + path);
			JsonObject o = new JsonObject();
			o.addProperty("avatar", s.base() + path);
			return o;
		});
		s.register("bodyBill", r -> {
			JsonObject u = r.user();
			JsonObject o = new JsonObject();
			o.add("coin", u.get("coin"));
			List<JsonObject> bills = s.mine("bills", u.get("id").getAsString(), null);
			o.add("list", StubServer.page(StubServer.newestFirst(bills), r.intParam("page", 1), r.intParam("size", 10)));
			return o;
		});
		s.register("get_notice_list", r -> {
			String uid = r.user().get("id").getAsString();
			JsonArray out = new JsonArray();
			for (JsonElement e : s.list("notices")) {
				JsonObject n = e.getAsJsonObject();
				JsonObject o = new JsonObject();
				o.add("notice_id", n.get("id"));
				o.add("title", n.get("title"));
				o.add("time", n.get("time"));
				o.addProperty("status", GameApi.arr(n, "read").contains(new JsonPrimitive(uid)) ? "1" : "0");
				out.add(o);
			}
			return StubServer.page(out, r.intParam("page", 1), r.intParam("pagesize", 10));
		});
		s.register("get_notice_info", r -> {
			String uid = r.user().get("id").getAsString();
			JsonObject n = s.find("notices", "id", r.param("id"));
			if (n == null) throw new StubServer.ApiError(1, "notice not found");
			JsonArray read = GameApi.arr(n, "read");
			if (!read.contains(new JsonPrimitive(uid))) read.add(uid);
			JsonObject o = new JsonObject();
			for (String f : new String[]{"title", "content", "time"}) o.add(f, n.get(f));
			return o;
		});
		s.register("feedback", r -> {
			JsonObject f = new JsonObject();
			f.add("user_id", r.user().get("id"));
			for (String k : new String[]{"content", "contact", "version", "appversion", "model"}) f.addProperty(k, r.param(k));
			s.list("feedbacks").add(f);
			return null;
		});
		s.register("bgmusic", r -> setting(r, "bgmusic"));
		s.register("yx", r -> setting(r, "yx"));
		s.register("game_history", r -> {
			List<JsonObject> games = s.mine("games", r.user().get("id").getAsString(), null);
			return StubServer.page(StubServer.newestFirst(games), r.intParam("page", 1), r.intParam("size", 10));
		});
		s.register("get_code", r -> {
			JsonObject o = new JsonObject();
			o.add("code", r.user().get("code"));
			o.add("rule", s.data.get("invite_rule"));
			return o;
		});
	}

	/** records a coin movement of the user (coin: + added, - spent) for the bills */
	static void bill(StubServer s, String userId, int coin, String content) {
		JsonObject b = new JsonObject();
		b.addProperty("id", String.valueOf(s.nextId()));
		b.addProperty("user_id", userId);
		b.addProperty("content", content);
		b.addProperty("coin", coin > 0 ? "+" + coin : String.valueOf(coin));
		b.addProperty("time", StubServer.now());
		s.list("bills").add(b);
	}

	static Object setting(StubServer.Req r, String key) throws StubServer.ApiError {
		JsonObject u = r.user();
		if (!u.has("user_setting")) u.add("user_setting", new JsonObject());
		u.getAsJsonObject("user_setting").addProperty(key, r.intParam("type", 1));
		return null;
	}
}
