package cn.ralvefen.qiuwawaji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.qiuwawaji.login.bean.LoginBean;
import cn.ralvefen.qiuwawaji.txim.manager.TXLoginMgr;
import cn.ralvefen.qiuwawaji.utils.helper.UserHelper;
import cn.ralvefen.stubserver.StubServer;

/**
 * Starts the stand-in server in-process with a fresh seed, points the app at it, and logs seeded users in;
 * and the screen helpers the tests share.
 */
public final class TestServer {
	private static StubServer sServer;
	private static final List<ActivityController<?>> sStarted = new ArrayList<>();

	private TestServer() {
	}

	/** a fresh server (the old one stops); the app's session and IM login are cleared */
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
		TXLoginMgr.getInstance().logout();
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

	/** the requests that the action sends fail as with no network: the app's server is a closed port meanwhile */
	public static void offline(Runnable action) {
		HttpProtocol.setServer("http://127.0.0.1:1");
		try {
			action.run();
		} finally {
			HttpProtocol.setServer(sServer.base());
		}
	}

	/** starts (a refresh, a load-more) until the condition holds: a start while the last one runs does nothing */
	public static void startUntil(Runnable start, BooleanSupplier condition) {
		waitFor(() -> {
			if (condition.getAsBoolean()) return true;
			start.run();
			return false;
		});
	}

	/** builds and sets up the activity; destroyActivities() (in @After) ends it */
	public static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
		sStarted.add(c);
		return c;
	}

	public static void destroyActivities() {
		for (ActivityController<?> c : sStarted) c.pause().stop().destroy();
		sStarted.clear();
	}

	/** the intent of the next activity the app starts (waits for it) */
	public static Intent nextStarted() {
		Intent[] next = {null};
		waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	public static Intent nextStarted(Class<?> type) {
		Intent intent = nextStarted();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** the activity the app starts next, launched */
	public static <T extends Activity> T next(Class<T> type) {
		return launch(type, nextStarted(type)).get();
	}

	public static void assertToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** an activity's window, or the view itself */
	public static View view(Object o) {
		return o instanceof Activity ? ((Activity) o).getWindow().getDecorView() : (View) o;
	}

	public static String text(Object o, int id) {
		return ((TextView) view(o).findViewById(id)).getText().toString();
	}

	/** a click, then the main looper runs (a ButterKnife @OnClick view takes the next click only after that) */
	public static void click(View v) {
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void click(Activity a, int id) {
		click(a.findViewById(id));
	}

	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}
}
