/*
 * Part of the stand-in server (see StubServer): the home screen: rooms by page (and type), room types, slides and
 * notices. Room status changes go out from GameApi (IM type 15).
 */
package cn.ralvefen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class HomeApi {
	private HomeApi() {
	}

	static void register(StubServer s) {
		s.register("index", r -> {
			r.user();
			String type = r.param("type_id");
			JsonArray rooms = new JsonArray();
			for (JsonElement e : s.list("rooms")) {
				JsonObject room = e.getAsJsonObject();
				if (type != null && !type.equals(room.get("type_id").getAsString())) continue;
				JsonObject card = new JsonObject();
				for (String f : new String[]{"room_id", "name", "spendcoin", "gifticon", "status"}) card.add(f, room.get(f));
				rooms.add(card);
			}
			return StubServer.page(rooms, r.intParam("page", 1), r.intParam("size", 10));
		});
		s.register("room_type_list", r -> {
			r.user();
			return s.list("room_types");
		});
		s.register("Home.getHot", r -> {
			JsonObject hot = new JsonObject();
			hot.add("slide", s.list("slides"));
			return hot;
		});
		s.register("get_new_notice", r -> {
			r.user();
			JsonArray notices = new JsonArray();
			for (JsonElement e : s.list("notices")) {
				JsonObject n = new JsonObject();
				n.add("title", e.getAsJsonObject().get("title"));
				notices.add(n);
			}
			return notices;
		});
		s.register("before_into_room", r -> {
			r.user();
			GameApi.room(s, r);
			return null;
		});
	}
}
