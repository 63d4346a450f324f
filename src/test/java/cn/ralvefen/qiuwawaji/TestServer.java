package cn.ralvefen.qiuwawaji;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.qiuwawaji.login.bean.LoginBean;
import cn.ralvefen.qiuwawaji.txim.manager.TXLoginMgr;
import cn.ralvefen.qiuwawaji.utils.helper.UserHelper;
import cn.ralvefen.stubserver.StubServer;

/**
 * Starts the stand-in server in-process with a fresh seed, points the app at it, and logs seeded users in.
 */
public final class TestServer {
	private static StubServer sServer;

	private TestServer() {
	}

	/** a fresh server (the old one stops); the app's session is cleared */
	public static StubServer start() {
		try {
			if (sServer != null) sServer.stop();
			sServer = StubServer.start(0);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		System.setProperty("qiuwawaji.server", sServer.base());
		HttpProtocol.setServer(sServer.base());
		UserHelper.get().logout();
		return sServer;
	}

	public static StubServer server() {
		return sServer;
	}

	/** stores the seeded user's token and profile as a login would */
	public static JsonObject login(String userId) {
		JsonObject user = sServer.find("users", "id", userId);
		JsonObject answer = new JsonObject();
		answer.add("data", user);
		LoginBean bean = StubServer.GSON.fromJson(answer, LoginBean.class);
		UserHelper.get().saveToken(bean.data.token);
		UserHelper.get().saveUserInfo(bean);
		return user;
	}

	/** login(userId), then the app's IM login over the relay (waits for it) */
	public static JsonObject loginWithIm(String userId) {
		JsonObject user = login(userId);
		Object[] result = {null};
		TXLoginMgr.getInstance().rxPwdLogin(user.get("tim_uid").getAsString(), user.get("tim_pwd").getAsString(), user)
				.subscribe(u -> result[0] = u, e -> result[0] = e);
		waitFor(() -> result[0] != null);
		if (result[0] instanceof Throwable) throw new AssertionError((Throwable) result[0]);
		return user;
	}

	/** runs the main looper until the condition holds (work on other threads included), or fails after 5 s */
	public static void waitFor(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 5000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			if (System.currentTimeMillis() > deadline) fail("condition not met in time");
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
