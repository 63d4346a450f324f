/*
 * Part of the stand-in server (see StubServer): user data every screen reads.
 */
package cn.ralvefen.stubserver;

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
		String id = u.get("id").getAsString();
		o.addProperty("totalcount", String.valueOf(s.mine("catches", id, null).size()));
		o.addProperty("wawa_count", String.valueOf(s.mine("catches", id, "0").size()));
		return o;
	}
}
