/*
 * Part of the stand-in server (see StubServer): coins, recharge orders and proxy recharge. No order is ever paid
 * here (billing answers unpaid): recharge records the order unpaid and answers the signed payment parameters.
 */
package cn.ralvefen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

final class PayApi {
	private PayApi() {
	}

	static void register(StubServer s) {
		s.register("gold", r -> {
			JsonObject u = r.user();
			JsonObject o = new JsonObject();
			o.add("charge", s.list("charges"));
			o.add("coin", u.get("coin"));
			// the first-charge offer is for users who have not recharged yet (a recharge makes the user VIP)
			if (!"1".equals(u.get("isvip").getAsString())) o.add("firstgive", s.data.get("firstgive"));
			return o;
		});
		s.register("recharge", r -> {
			JsonObject u = r.user();
			JsonObject charge = s.find("charges", "charge_id", r.param("coin_id"));
			if (charge == null) throw new StubServer.ApiError(1, "充值金额不存在");
			String type = r.param("type");
			if (!"1".equals(type) && !"2".equals(type)) throw new StubServer.ApiError(1, "不支持的支付方式");
			JsonObject order = new JsonObject();
			order.addProperty("o_id", String.valueOf(s.nextId()));
			order.add("user_id", u.get("id"));
			order.add("money", charge.get("money"));
			order.add("coin", charge.get("coin"));
			order.addProperty("type", type);
			order.addProperty("status", "0");
			order.addProperty("addtime", StubServer.now());
			s.list("recharge_orders").add(order);
			JsonObject pay = new JsonObject();
			Map<String, String> p = new TreeMap<>();
			// Unlike WeChat Pay, where the prepayid comes from WeChat's unified order call and the
			// appid is the app's own, this stub makes the prepayid from the order id and uses a
			// placeholder appid. Unlike Alipay, whose app order strings carry app_id, method and
			// biz_content under an RSA sign, the Alipay branch signs three fields with MD5 over a
			// fixed key.
			if ("1".equals(type)) {
				p.put("appid", "YOUR_WECHAT_APP_ID");
				p.put("partnerid", "1900000001");
				p.put("prepayid", "wx" + order.get("o_id").getAsString());
				p.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
				p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
				p.put("package", "Sign=WXPay");
				for (Map.Entry<String, String> e : p.entrySet()) pay.addProperty(e.getKey(), e.getValue());
				pay.addProperty("paySign", md5(join(p) + "&key=stub-key").toUpperCase());
			} else {
				p.put("out_trade_no", order.get("o_id").getAsString());
				p.put("total_amount", charge.get("money").getAsString());
				p.put("subject", charge.get("coin").getAsString() + " coins");
				pay.addProperty("paycode", join(p) + "&sign=" + md5(join(p) + "stub-key"));
			}
			return pay;
		});
		s.register("recordList", r -> {
			List<JsonObject> orders = s.mine("recharge_orders", r.user().get("id").getAsString(), null);
			return StubServer.page(StubServer.newestFirst(orders), r.intParam("page", 1), r.intParam("size", 10));
		});
		s.register("help_rule", r -> {
			r.user();
			return s.list("proxy_amounts");
		});
		s.register("get_paybyanother", r -> {
			r.user();
			return s.data.get("paybyanother_rule");
		});
		s.register("get_paybyanother_record", r -> {
			JsonArray mine = new JsonArray();
			s.mine("paybyanother_records", r.user().get("id").getAsString(), null).forEach(mine::add);
			return StubServer.page(mine, r.intParam("page", 1), r.intParam("size", 10));
		});
	}

	private static String join(Map<String, String> p) {
		StringBuilder b = new StringBuilder();
		for (Map.Entry<String, String> e : p.entrySet()) b.append(b.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
		return b.toString();
	}

	private static String md5(String text) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, d));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
