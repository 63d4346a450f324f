/*
 * Part of the stand-in server (see StubServer): my gifts and their exchange, my caught dolls, addresses, and
 * shipments. Exchanging a gift spends held dolls (catches with status "0" become "2"); sending dolls (set_mail) or
 * gifts (mailGift) to an address makes a waybill (status "0" waiting, "1" shipped, "2" received) and marks them "1".
 */
package cn.ralvefen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class GiftApi {
	private GiftApi() {
	}

	static void register(StubServer s) {
		s.register("convertNum", r -> {
			JsonObject u = r.user();
			String uid = u.get("id").getAsString();
			JsonObject o = new JsonObject();
			o.add("name", u.get("user_nicename"));
			o.add("avatar", u.get("avatar"));
			o.add("sex", u.get("sex"));
			o.addProperty("number", String.valueOf(s.mine("gift_orders", uid, null).size()));
			o.addProperty("body_num", String.valueOf(s.mine("catches", uid, "0").size()));
			StubServer.Answer a = new StubServer.Answer(o);
			a.top.add("isvip", u.get("isvip"));
			return a;
		});
		s.register("giftConverList", r -> {
			r.user();
			return StubServer.page(s.list("gifts"), r.intParam("page", 1), r.intParam("size", 10));
		});
		s.register("giftList", r -> {
			List<JsonObject> orders = s.mine("gift_orders", r.user().get("id").getAsString(), r.param("type"));
			return StubServer.page(StubServer.newestFirst(orders), r.intParam("page", 1), r.intParam("size", 10));
		});
		s.register("giftConvert", r -> {
			JsonObject u = r.user();
			JsonObject gift = s.find("gifts", "id", r.param("gift_id"));
			int count = r.intParam("body_num", 0);
			if (gift == null || count < 1) throw new StubServer.ApiError(1, "礼品不存在");
			List<JsonObject> held = s.mine("catches", u.get("id").getAsString(), "0");
			int cost = gift.get("price").getAsInt() * count;
			if (held.size() < cost) throw new StubServer.ApiError(1, "娃娃数量不足");
			for (int i = 0; i < cost; i++) held.get(i).addProperty("status", "2");
			for (int i = 0; i < count; i++) {
				JsonObject order = new JsonObject();
				order.addProperty("id", String.valueOf(s.nextId()));
				order.add("user_id", u.get("id"));
				order.add("gift_id", gift.get("id"));
				order.addProperty("body_id", r.param("body_id"));
				order.add("name", gift.get("name"));
				order.add("icon", gift.get("icon"));
				order.addProperty("status", "0");
				order.addProperty("addtime", StubServer.now());
				s.list("gift_orders").add(order);
			}
			return null;
		});
		s.register("mailGift", r -> ship(s, r, "gift_orders", r.param("gift_id"), r.param("address_id"), "name"));
		s.register("my", r -> {
			String status = r.param("status") == null ? "0" : r.param("status");
			List<JsonObject> dolls = s.mine("catches", r.user().get("id").getAsString(), status);
			return StubServer.page(StubServer.newestFirst(dolls), r.intParam("page", 1), r.intParam("size", 10));
		});
		s.register("set_mail", r -> ship(s, r, "catches", r.param("w_list"), r.param("addr_id"), "giftname"));
		s.register("waybill_list", r -> {
			List<JsonObject> bills = s.mine("waybills", r.user().get("id").getAsString(), null);
			return StubServer.page(StubServer.newestFirst(bills), r.intParam("page", 1), r.intParam("pagesize", 10));
		});
		s.register("confirm", r -> {
			JsonObject bill = s.find("waybills", "waybillno", r.param("waybillno"));
			if (bill == null || !owned(bill, r.user()) || !"1".equals(bill.get("status").getAsString())) {
				throw new StubServer.ApiError(1, "运单不能确认收货");
			}
			bill.addProperty("status", "2");
			return null;
		});
		s.register("addr_list", r -> {
			JsonArray out = new JsonArray();
			s.mine("addresses", r.user().get("id").getAsString(), null).forEach(out::add);
			return out;
		});
		s.register("addr_add", r -> {
			JsonObject a = new JsonObject();
			a.addProperty("addr_id", String.valueOf(s.nextId()));
			a.add("user_id", r.user().get("id"));
			fill(a, r);
			s.list("addresses").add(a);
			return null;
		});
		s.register("addr_update", r -> {
			fill(address(s, r, r.param("addr_id")), r);
			return null;
		});
		s.register("addr_del", r -> {
			s.list("addresses").remove(address(s, r, r.param("addr_id")));
			return new StubServer.Answer("删除成功", null);
		});
	}

	private static boolean owned(JsonObject o, JsonObject user) {
		return o.get("user_id").getAsString().equals(user.get("id").getAsString());
	}

	private static JsonObject address(StubServer s, StubServer.Req r, String id) throws StubServer.ApiError {
		JsonObject a = s.find("addresses", "addr_id", id);
		if (a == null || !owned(a, r.user())) throw new StubServer.ApiError(1, "地址不存在");
		return a;
	}

	private static void fill(JsonObject a, StubServer.Req r) throws StubServer.ApiError {
		String[][] fields = {{"name", "username"}, {"mobile", "mobile"}, {"addr", "addr"}, {"addr_info", "addr_info"}};
		for (String[] f : fields) {
			if (r.param(f[1]) == null || r.param(f[1]).trim().isEmpty()) throw new StubServer.ApiError(1, "请填写完整的地址信息");
		}
		for (String[] f : fields) a.addProperty(f[0], r.param(f[1]).trim());
	}

	/** the held items (status "0") of the comma-joined ids go to the address: one waybill, the items marked "1" */
	private static Object ship(StubServer s, StubServer.Req r, String key, String ids, String addrId, String nameField)
			throws StubServer.ApiError {
		JsonObject a = address(s, r, addrId);
		List<JsonObject> items = new ArrayList<>();
		for (String id : ids == null ? new String[0] : ids.split(",")) {
			JsonObject o = s.find(key, "id", id.trim());
			if (o == null || !owned(o, r.user()) || !"0".equals(o.get("status").getAsString()) || items.contains(o)) {
				throw new StubServer.ApiError(1, "不能发货: " + id);
			}
			items.add(o);
		}
		if (items.isEmpty()) throw new StubServer.ApiError(1, "请选择要发货的物品");
		StringBuilder goods = new StringBuilder();
		for (JsonObject o : items) {
			o.addProperty("status", "1");
			goods.append(goods.length() > 0 ? "," : "").append(o.get(nameField).getAsString());
		}
		JsonObject bill = new JsonObject();
		bill.addProperty("waybillno", "WB" + s.nextId());
		bill.add("user_id", a.get("user_id"));
		bill.addProperty("goods", goods.toString());
		bill.addProperty("address", a.get("name").getAsString() + " " + a.get("mobile").getAsString() + " "
				+ a.get("addr").getAsString() + " " + a.get("addr_info").getAsString());
		bill.addProperty("remark", r.param("remark"));
		bill.addProperty("status", "0");
		bill.addProperty("addtime", StubServer.now());
		s.list("waybills").add(bill);
		return null;
	}
}
