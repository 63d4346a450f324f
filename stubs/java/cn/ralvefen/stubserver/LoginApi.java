/*
 * Part of the stand-in server (see StubServer): login, registration, codes, password reset, invitation codes, the
 * heartbeat, the user agreement, the language (set/api trans) and the mail switch (email_status). An account is a phone
 * (user_login) or a mail (user_email); a login code is the last code sent to the account (used once) or its
 * (non-empty) password, and a code for an unknown phone registers it.
 */
package cn.ralvefen.stubserver;

import com.google.gson.JsonObject;

import java.util.UUID;

final class LoginApi {
	private LoginApi() {
	}

	static void register(StubServer s) {
		s.register("Login.userLogin", r -> {
			String account = r.param("user_login"), code = r.param("code");
			JsonObject u = account(s, account);
			boolean byCode = code != null && code.equals(s.codes.get(account));
			if (!byCode && (u == null || code == null || code.isEmpty() || !code.equals(u.get("user_pass").getAsString()))) {
				throw new StubServer.ApiError(1001, "wrong code or password");
			}
			if (byCode) s.codes.remove(account);
			if (u == null) u = newUser(s, account, "");
			return loginData(s, u);
		});
		s.register("Login.getCode", r -> {
			s.sendCode(r.param("mobile"));
			return null;
		});
		s.register("Login.getForgetCode", r -> {
			if (account(s, r.param("mobile")) == null) throw new StubServer.ApiError(1002, "account not registered");
			s.sendCode(r.param("mobile"));
			return null;
		});
		s.register("/api/mail/send", r -> {
			String mail = r.param("email");
			boolean known = account(s, mail) != null;
			if ("register".equals(r.param("action")) && known) throw new StubServer.ApiError(1003, "account already registered");
			if ("forget_password".equals(r.param("action")) && !known) throw new StubServer.ApiError(1002, "account not registered");
			s.sendCode(mail);
			return null;
		});
		StubServer.Handler reg = r -> {
			String account = checkCode(s, r);
			if (account(s, account) != null) throw new StubServer.ApiError(1003, "account already registered");
			return loginData(s, newUser(s, account, r.param("user_pass")));
		};
		s.register("Login.userReg", reg);
		s.register("Login.userMobileReg", reg);
		StubServer.Handler findPass = r -> {
			JsonObject u = account(s, r.param("user_login"));
			if (u == null) throw new StubServer.ApiError(1002, "account not registered");
			checkCode(s, r);
			u.addProperty("user_pass", r.param("user_pass"));
			return null;
		};
		s.register("Login.userFindPass", findPass);
		s.register("Login.userMobileFindPass", findPass);
		s.register("online", r -> {
			r.user().addProperty("online_time", System.currentTimeMillis() / 1000);
			return null;
		});
		s.register("convert_code", r -> {
			JsonObject u = r.user(), inviter = s.find("users", "code", r.param("code"));
			if (inviter == null || inviter == u) throw new StubServer.ApiError(1004, "invalid invitation code");
			u.addProperty("is_code", "1");
			u.addProperty("invited_by", inviter.get("id").getAsString());
			return null;
		});
		s.register("get_user_agreement", r -> s.data.getAsJsonObject("settings").get("agreement"));
		s.register("trans", r -> MineInfoApi.setting(r, "lan"));
		s.register("email_status", r -> s.data.getAsJsonObject("settings").get("email_status"));
	}

	/** the user whose phone or mail is the account */
	private static JsonObject account(StubServer s, String account) {
		if (account == null || account.isEmpty()) return null;
		JsonObject u = s.find("users", "user_login", account);
		return u != null ? u : s.find("users", "user_email", account);
	}

	/** checks (and uses up) the code sent to user_login; answers the account */
	private static String checkCode(StubServer s, StubServer.Req r) throws StubServer.ApiError {
		String account = r.param("user_login"), code = r.param("code");
		if (code == null || !code.equals(s.codes.get(account))) throw new StubServer.ApiError(1005, "wrong code");
		s.codes.remove(account);
		return account;
	}

	private static JsonObject newUser(StubServer s, String account, String pass) {
		String id = String.valueOf(s.nextId());
		boolean mail = account.contains("@");
		JsonObject u = new JsonObject();
		u.addProperty("id", id);
		u.addProperty("user_login", mail ? "" : account);
		u.addProperty("user_email", mail ? account : "");
		u.addProperty("user_pass", pass == null ? "" : pass);
		u.addProperty("token", "token-" + UUID.randomUUID());
		u.addProperty("tim_uid", "u" + id);
		u.addProperty("tim_pwd", UUID.randomUUID().toString());
		u.addProperty("user_nicename", "user" + id);
		u.addProperty("avatar", "");
		u.addProperty("sex", "0");
		u.addProperty("coin", "0");
		u.addProperty("isvip", "0");
		u.addProperty("is_code", "0");
		u.addProperty("code", "IV" + id);
		JsonObject setting = new JsonObject();
		setting.addProperty("lan", 1);
		setting.addProperty("bgmusic", 1);
		setting.addProperty("yx", 1);
		u.add("user_setting", setting);
		s.list("users").add(u);
		return u;
	}

	/** the LoginBean fields of a user */
	private static JsonObject loginData(StubServer s, JsonObject u) {
		JsonObject o = new JsonObject();
		for (String f : new String[]{"id", "token", "tim_uid", "tim_pwd", "is_code", "user_nicename", "avatar", "coin", "code", "user_setting"}) {
			o.add(f, u.get(f));
		}
		o.add("is_invite", s.data.getAsJsonObject("settings").get("invite"));
		return o;
	}
}
