/*
 * Part of the stand-in server (see StubServer): the game room and the claw machine.
 */
package cn.ralvefen.stubserver;

import com.google.gson.JsonObject;

final class GameApi {
	private GameApi() {
	}

	static void register(StubServer s) {
		s.register("room_video_upload", r -> {
			r.user();
			byte[] video = r.files.get("video");
			if (video == null) throw new StubServer.ApiError(1, "no video");
			JsonObject v = new JsonObject();
			v.addProperty("room_id", r.param("room_id"));
			v.addProperty("game_id", r.param("game_id"));
			v.addProperty("size", video.length);
			s.list("videos").add(v);
			return null;
		});
	}
}
