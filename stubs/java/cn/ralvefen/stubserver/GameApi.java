/*
 * Part of the stand-in server (see StubServer): the game room and the claw machine.
 * A room (seed key rooms) keeps its audience, its queue, the holder of the machine (the player, or the user whose turn
 * it is; after a game the player stays the holder, for a next game, until room_game_cancel or exit_room) and the
 * running game. The claw moves on a 5 x 5 grid from cell 0,0; grab ends the game, a catch when the claw stands on the
 * room's doll_cell "x,y".
 * Commands come as TCP lines "<game_id> <cmd>" (the port is in the start answer) or over HTTP (room_game_cmd).
 * IM: the result goes to the room's group (type 10), the room's status (15) and the next turn (11) to group "0".
 */
package cn.ralvefen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

final class GameApi {
	private static final int GRID = 5;

	private GameApi() {
	}

	static void register(StubServer s) {
		final int port = listen(s);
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
		s.register("room_info", r -> {
			String me = id(r.user());
			JsonObject room = room(s, r);
			JsonArray audience = arr(room, "audience");
			if (!audience.contains(new JsonPrimitive(me))) audience.add(me);
			return info(s, room, me);
		});
		s.register("room_history", r -> {
			r.user();
			JsonArray out = new JsonArray();
			JsonArray all = s.list("catches");
			for (int i = all.size() - 1; i >= 0 && out.size() < 20; i--) {
				JsonObject c = all.get(i).getAsJsonObject();
				if (!c.get("room_id").getAsString().equals(r.param("room_id"))) continue;
				JsonObject o = person(s, c.get("user_id").getAsString());
				o.add("time", c.get("time"));
				out.add(o);
			}
			return out;
		});
		s.register("game_audience", r -> {
			r.user();
			JsonArray out = new JsonArray();
			arr(room(s, r), "audience").forEach(e -> out.add(person(s, e.getAsString())));
			return out;
		});
		s.register("roomwait_edit", r -> {
			String me = id(r.user());
			JsonObject room = room(s, r);
			JsonArray queue = arr(room, "queue");
			if (queue.remove(new JsonPrimitive(me))) return new StubServer.Answer("已取消预约", null);
			if (me.equals(str(room, "holder"))) throw new StubServer.ApiError(1, "轮到你了，请开始游戏");
			queue.add(me);
			advance(s, room);
			return new StubServer.Answer("预约成功", null);
		});
		s.register("room_game_start", r -> {
			JsonObject u = r.user();
			String me = id(u);
			JsonObject room = room(s, r);
			String holder = str(room, "holder");
			if ((holder != null && !holder.equals(me)) || room.has("game")) throw new StubServer.ApiError(1, "有人正在游戏，请预约排队");
			int cost = room.get("spendcoin").getAsInt();
			int coin = u.get("coin").getAsInt();
			if (coin < cost) throw new StubServer.ApiError(1, "金币不足，请先充值");
			u.addProperty("coin", String.valueOf(coin - cost));
			MineInfoApi.bill(s, me, -cost, "游戏 " + str(room, "name"));
			JsonObject game = new JsonObject();
			game.addProperty("id", String.valueOf(s.nextId()));
			game.addProperty("room_id", str(room, "room_id"));
			game.addProperty("user_id", me);
			game.add("room_name", room.get("name"));
			game.addProperty("time", StubServer.now());
			game.addProperty("status", "0");
			s.list("games").add(game);
			room.addProperty("holder", me);
			room.add("game", game.get("id"));
			room.addProperty("claw", "0,0");
			status(s, room, 3);
			JsonObject data = new JsonObject();
			data.add("id", game.get("id"));
			data.addProperty("host", "127.0.0.1");
			data.addProperty("port", port);
			return data;
		});
		s.register("room_game_cmd", r -> {
			String me = id(r.user());
			JsonObject room = room(s, r);
			if (!room.has("game") || !me.equals(str(room, "holder"))) throw new StubServer.ApiError(-1003, "游戏已结束，请重新开始");
			command(s, s.find("games", "id", str(room, "game")), r.param("cmd"));
			return null;
		});
		s.register("room_game_cancel", r -> {
			leave(s, room(s, r), id(r.user()));
			return null;
		});
		s.register("exit_room", r -> {
			String me = id(r.user());
			JsonObject room = room(s, r);
			arr(room, "audience").remove(new JsonPrimitive(me));
			leave(s, room, me);
			return null;
		});
		s.register("get_keyword", r -> {
			r.user();
			return s.list("keywords");
		});
		s.register("get_quick", r -> {
			r.user();
			return s.list("quick");
		});
	}

	static JsonObject room(StubServer s, StubServer.Req r) throws StubServer.ApiError {
		JsonObject room = s.find("rooms", "room_id", r.param("room_id"));
		if (room == null) throw new StubServer.ApiError(1, "room not found");
		return room;
	}

	private static String id(JsonObject user) {
		return user.get("id").getAsString();
	}

	private static String str(JsonObject o, String key) {
		return o.has(key) ? o.get(key).getAsString() : null;
	}

	static JsonArray arr(JsonObject o, String key) {
		if (!o.has(key)) o.add(key, new JsonArray());
		return o.getAsJsonArray(key);
	}

	private static JsonObject person(StubServer s, String userId) {
		JsonObject u = s.find("users", "id", userId);
		JsonObject o = new JsonObject();
		for (String f : new String[]{"id", "user_nicename", "avatar"}) o.add(f, u.get(f));
		return o;
	}

	private static JsonObject info(StubServer s, JsonObject room, String me) {
		JsonObject o = new JsonObject();
		o.add("id", room.get("room_id"));
		for (String f : new String[]{"name", "spendcoin", "giftname", "gifticon", "gifttext", "video1_pull", "video2_pull", "bgmusic"}) {
			if (room.has(f)) o.add(f, room.get(f));
		}
		if (room.has("game")) {
			JsonObject game = s.find("games", "id", str(room, "game"));
			o.add("now_user", person(s, str(game, "user_id")));
			JsonObject g = new JsonObject();
			g.add("id", game.get("id"));
			o.add("now_game", g);
		}
		String holder = str(room, "holder");
		JsonArray queue = arr(room, "queue");
		int pos = indexOf(queue, me);
		int row = holder == null || holder.equals(me) ? 1 : pos < 0 ? 0 : pos + 2;
		o.addProperty("my_wait_rownum", row);
		o.addProperty("all_wait_num", queue.size());
		o.addProperty("front_wait_num", row > 0 ? row - 1 : queue.size() + 1);
		return o;
	}

	private static int indexOf(JsonArray a, String value) {
		for (int i = 0; i < a.size(); i++) if (a.get(i).getAsString().equals(value)) return i;
		return -1;
	}

	/** moves the claw, or grabs and ends the game */
	private static void command(StubServer s, JsonObject game, String cmd) throws StubServer.ApiError {
		JsonObject room = s.find("rooms", "room_id", str(game, "room_id"));
		if (!str(game, "id").equals(str(room, "game"))) throw new StubServer.ApiError(-1003, "游戏已结束，请重新开始");
		String[] xy = str(room, "claw").split(",");
		int x = Integer.parseInt(xy[0]), y = Integer.parseInt(xy[1]);
		switch (cmd == null ? "" : cmd) {
			case "up": y++; break;
			case "down": y--; break;
			case "left": x--; break;
			case "right": x++; break;
			case "grab": end(s, room, game, x + "," + y); return;
			default: throw new StubServer.ApiError(-1002, "unknown command " + cmd);
		}
		room.addProperty("claw", Math.max(0, Math.min(GRID - 1, x)) + "," + Math.max(0, Math.min(GRID - 1, y)));
	}

	private static void end(StubServer s, JsonObject room, JsonObject game, String cell) {
		boolean caught = cell.equals(str(room, "doll_cell"));
		String userId = str(game, "user_id");
		game.addProperty("status", caught ? "1" : "0");
		room.remove("game");
		if (caught) {
			JsonObject c = new JsonObject();
			c.addProperty("id", String.valueOf(s.nextId()));
			c.addProperty("user_id", userId);
			c.add("room_id", room.get("room_id"));
			c.add("giftname", room.get("giftname"));
			c.add("gifticon", room.get("gifticon"));
			c.addProperty("video", "");
			c.addProperty("time", StubServer.now());
			c.addProperty("status", "0");
			s.list("catches").add(c);
		}
		status(s, room, 0);
		JsonObject u = person(s, userId);
		JsonObject msg = new JsonObject();
		msg.addProperty("type", 10);
		msg.addProperty("user_id", userId);
		msg.add("room_id", room.get("room_id"));
		msg.add("game_id", game.get("id"));
		msg.addProperty("success", caught ? "1" : "0");
		msg.add("user_nicename", u.get("user_nicename"));
		msg.add("avatar", u.get("avatar"));
		post(s, str(room, "room_id"), msg);
		if (!arr(room, "audience").contains(new JsonPrimitive(userId))) leave(s, room, userId);
	}

	/** the holder gives the machine up (not while playing); the next in the queue gets the turn */
	private static void leave(StubServer s, JsonObject room, String me) {
		if (me.equals(str(room, "holder")) && !room.has("game")) {
			room.remove("holder");
			advance(s, room);
		}
	}

	private static void advance(StubServer s, JsonObject room) {
		JsonArray queue = arr(room, "queue");
		if (room.has("holder") || queue.size() == 0) return;
		room.add("holder", queue.remove(0));
		JsonObject msg = new JsonObject();
		msg.addProperty("type", 11);
		msg.add("user_id", room.get("holder"));
		msg.add("room_id", room.get("room_id"));
		post(s, "0", msg);
	}

	private static void status(StubServer s, JsonObject room, int status) {
		room.addProperty("status", status);
		JsonObject msg = new JsonObject();
		msg.addProperty("type", 15);
		msg.add("room_id", room.get("room_id"));
		msg.addProperty("status", status);
		post(s, "0", msg);
	}

	private static void post(StubServer s, String group, JsonObject msg) {
		s.im.post(group, msg.toString());
	}

	/** the machines' TCP port: one line "<game_id> <cmd>" per command */
	private static int listen(StubServer s) {
		try {
			ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
			s.machines = server;
			daemon(() -> {
				while (true) {
					try {
						Socket c = server.accept();
						daemon(() -> serve(s, c));
					} catch (IOException e) {
						return;
					}
				}
			});
			return server.getLocalPort();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static void daemon(Runnable r) {
		Thread t = new Thread(r, "claw-machine");
		t.setDaemon(true);
		t.start();
	}

	private static void serve(StubServer s, Socket socket) {
		try (Socket c = socket; BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8))) {
			for (String line; (line = in.readLine()) != null; ) {
				String[] p = line.trim().split(" ");
				if (p.length != 2) continue;
				synchronized (s) {
					JsonObject game = s.find("games", "id", p[0]);
					try {
						if (game != null) command(s, game, p[1]);
					} catch (StubServer.ApiError ignored) {
						// a command after the game's end does nothing
					}
				}
			}
		} catch (IOException ignored) {
			// the client went away
		}
	}
}
