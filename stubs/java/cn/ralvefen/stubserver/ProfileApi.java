/*
 * Part of the stand-in server (see StubServer): another user's profile, the dolls they caught, and giving my dolls.
 * A given doll keeps its record (status "2", to_user_id) and the receiver gets a held copy (from_user_id).
 */
package cn.ralvefen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class ProfileApi {
	static final int PAGE_SIZE = 10;

	private ProfileApi() {
	}

	static void register(StubServer s) {
		s.register("audience_detail", r -> {
			r.user();
			JsonObject u = s.find("users", "id", r.param("user_id"));
			if (u == null) throw new StubServer.ApiError(1, "user not found");
			int total = 0, given = 0, got = 0;
			for (JsonObject c : s.mine("catches", u.get("id").getAsString(), null)) {
				if (c.has("from_user_id")) got++;
				else total++;
				if (c.has("to_user_id")) given++;
			}
			JsonObject o = new JsonObject();
			o.add("user_id", u.get("id"));
			for (String f : new String[]{"user_nicename", "avatar", "sex"}) o.add(f, u.get(f));
			o.addProperty("total", String.valueOf(total));
			o.addProperty("ztotal", String.valueOf(given));
			o.addProperty("gtotal", String.valueOf(got));
			return o;
		});
		s.register("audience_wawa", r -> {
			r.user();
			JsonArray caught = new JsonArray();
			for (JsonObject c : s.mine("catches", r.param("user_id"), null)) {
				if (!c.has("from_user_id")) caught.add(doll(c));
			}
			return StubServer.page(caught, r.intParam("page", 1), PAGE_SIZE);
		});
		s.register("my_donation_wawa", r -> {
			JsonArray held = new JsonArray();
			for (JsonObject c : s.mine("catches", r.user().get("id").getAsString(), "0")) held.add(doll(c));
			return held;
		});
		s.register("donation_wawa", r -> {
			String me = r.user().get("id").getAsString();
			JsonObject to = s.find("users", "id", r.param("to_user_id"));
			if (to == null) throw new StubServer.ApiError(1, "user not found");
			if (me.equals(to.get("id").getAsString())) throw new StubServer.ApiError(1, "cannot give dolls to yourself");
			Set<String> ids = new LinkedHashSet<>();
			for (String id : (r.param("w_list") == null ? "" : r.param("w_list")).split(",")) {
				if (!id.trim().isEmpty()) ids.add(id.trim());
			}
			if (ids.isEmpty()) throw new StubServer.ApiError(1, "no dolls chosen");
			List<JsonObject> dolls = new ArrayList<>();
			for (String id : ids) {
				JsonObject c = s.find("catches", "id", id);
				if (c == null || !me.equals(c.get("user_id").getAsString()) || !"0".equals(c.get("status").getAsString())) {
					throw new StubServer.ApiError(1, "doll " + id + " cannot be given");
				}
				dolls.add(c);
			}
			for (JsonObject c : dolls) {
				JsonObject copy = c.deepCopy();
				c.addProperty("status", "2");
				c.add("to_user_id", to.get("id"));
				copy.addProperty("id", String.valueOf(s.nextId()));
				copy.add("user_id", to.get("id"));
				copy.addProperty("from_user_id", me);
				copy.addProperty("msg", r.param("msg"));
				s.list("catches").add(copy);
			}
			return null;
		});
	}

	private static JsonObject doll(JsonObject c) {
		JsonObject o = new JsonObject();
		for (String f : new String[]{"id", "giftname", "gifticon", "video"}) o.add(f, c.get(f));
		return o;
	}
}
