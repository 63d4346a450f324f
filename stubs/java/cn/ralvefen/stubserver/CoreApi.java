/*
 * Part of the stand-in server (see StubServer): user data every screen reads.
 */
package cn.ralvefen.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class CoreApi {
	private CoreApi() {
	}

	static void register(StubServer s) {
		s.register("User.getBaseInfo", r -> {
			r.user();
			JsonObject u = s.find("users", "id", r.param("uid"));
			if (u == null) throw new StubServer.ApiError(1, "user not found");
			return baseInfo(s, u);
		});
	}

	/** a user's public profile with the counts of the dolls caught (all) and held (not sent or given away) */
	static JsonObject baseInfo(StubServer s, JsonObject u) {
		JsonObject o = new JsonObject();
		for (String f : new String[]{"id", "user_nicename", "avatar", "sex", "coin", "isvip"}) o.add(f, u.get(f));
		int total = 0, held = 0;
		for (JsonElement e : s.list("catches")) {
			JsonObject c = e.getAsJsonObject();
			if (!c.get("user_id").getAsString().equals(u.get("id").getAsString())) continue;
			total++;
			if ("0".equals(c.get("status").getAsString())) held++;
		}
		o.addProperty("totalcount", String.valueOf(total));
		o.addProperty("wawa_count", String.valueOf(held));
		return o;
	}
}
