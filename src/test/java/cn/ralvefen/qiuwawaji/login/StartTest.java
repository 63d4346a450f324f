/*
 * Checks where WelcomeActivity sends the user at start. Without a session it goes to
 * WelcomeLoginActivity, and with a stored session and IM login to HomeActivity. When only the
 * stored login remains, it goes back to WelcomeLoginActivity with the token cleared.
 */
package cn.ralvefen.qiuwawaji.login;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.qiuwawaji.TestServer;
import cn.ralvefen.qiuwawaji.home.activity.HomeActivity;
import cn.ralvefen.qiuwawaji.login.activity.WelcomeActivity;
import cn.ralvefen.qiuwawaji.login.activity.WelcomeLoginActivity;
import cn.ralvefen.qiuwawaji.txim.manager.TXLoginMgr;
import cn.ralvefen.qiuwawaji.utils.helper.UserHelper;

/** The app's start. With -Dqiuwawaji.server=URL (forwarded as qiuwawaji.start) the start without a session runs against that server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Before
	public void setUp() {
		TestServer.start();
	}

	/** starts WelcomeActivity, prints and answers where it lands */
	static String start() {
		WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Idling 100 ms lets work that WelcomeActivity posts with a delay run before the next
		// started activity is read.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent next = TestServer.nextStarted();
		System.out.println("start: WelcomeActivity -> " + next.getComponent().getClassName() + " (server " + System.getProperty("qiuwawaji.server") + ")");
		return next.getComponent().getClassName();
	}

	@Test
	public void startWithoutSession() {
		String server = System.getProperty("qiuwawaji.start", "");
		// Only a value starting with http switches the app's server. Otherwise the stub from setUp
		// stays in use.
		if (server.startsWith("http")) {
			System.setProperty("qiuwawaji.server", server);
			HttpProtocol.setServer(server);
		}
		assertEquals(WelcomeLoginActivity.class.getName(), start());
	}

	@Test
	public void startWithStoredSessionOrAStaleOne() {
		TestServer.loginWithIm("1001");
		assertEquals(HomeActivity.class.getName(), start());

		// IM is logged out while a stored login is kept, which is the stale case.
		TXLoginMgr.getInstance().logout();
		TestServer.login("1001");
		assertEquals(WelcomeLoginActivity.class.getName(), start());
		assertEquals("", UserHelper.get().getToken());
	}
}
