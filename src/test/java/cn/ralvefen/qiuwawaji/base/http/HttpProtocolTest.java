/*
 * Robolectric tests of the app's HTTP layer against the local test server. Each test starts a
 * fresh server, logs in user 1001, and drives one request through a real protocol class. It then
 * waits on the main looper until the callback has stored its bean or exception in mResult. The
 * cases are a parsed success, server and network errors with their codes and messages, an invalid
 * token ending the session, and a file upload delivered through SuccessFailureAction.
 */
package cn.ralvefen.qiuwawaji.base.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.utils.rx.SuccessFailureAction;
import cn.ralvefen.qiuwawaji.TestServer;
import cn.ralvefen.qiuwawaji.base.BaseBean;
import cn.ralvefen.qiuwawaji.game.GameProto;
import cn.ralvefen.qiuwawaji.mine.bean.GetInfoBean;
import cn.ralvefen.qiuwawaji.mine.network.MineNetWorkHttp;
import cn.ralvefen.qiuwawaji.utils.helper.UserHelper;
import cn.ralvefen.stubserver.StubServer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class HttpProtocolTest {
	private StubServer mServer;
	/**
	 * One slot for the outcome, bean or exception. AtomicReference makes a write from a callback
	 * thread visible to waitFor's loop.
	 */
	private final AtomicReference<Object> mResult = new AtomicReference<>();

	@Before
	public void setUp() {
		mServer = TestServer.start();
		// login stores only the token and profile; these requests need no IM login.
		TestServer.login("1001");
	}

	/**
	 * Both branches write to the same slot, so a test casts mResult to whichever outcome it
	 * expects.
	 */
	private HttpProtocol.Callback<GetInfoBean> callback() {
		return new HttpProtocol.Callback<GetInfoBean>() {
			@Override
			public void onSuccess(GetInfoBean bean) {
				mResult.set(bean);
			}

			@Override
			public void onFailed(int errorCode, ErrorMsgException e) {
				mResult.set(e);
			}
		};
	}

	@Test
	public void successParsesTheBean() {
		MineNetWorkHttp.get().getInfo("1001", callback());
		TestServer.waitFor(() -> mResult.get() != null);
		GetInfoBean bean = (GetInfoBean) mResult.get();
		assertEquals("Alice", bean.data.user_nicename);
		assertEquals("2", bean.data.totalcount);
	}

	@Test
	public void errorCodesFailWithTranslatedMessages() {
		// An unknown user id makes the server answer with an error, delivered as ErrorMsgException
		// carrying code 1 and the server's message.
		MineNetWorkHttp.get().getInfo("9999", callback());
		TestServer.waitFor(() -> mResult.get() != null);
		ErrorMsgException e = (ErrorMsgException) mResult.get();
		assertEquals(1, e.getCode());
		assertEquals("user not found", e.getMessage());

		// Cleared so the next waitFor does not return on the previous result.
		mResult.set(null);
		// Port 1 on loopback refuses connections, so the request fails at the network level, which
		// the asserts expect as -236 with a network message. The next test's setUp resets the
		// server address.
		HttpProtocol.setServer("http://127.0.0.1:1");
		MineNetWorkHttp.get().getInfo("1001", callback());
		TestServer.waitFor(() -> mResult.get() != null);
		e = (ErrorMsgException) mResult.get();
		assertEquals(-236, e.getCode());
		assertEquals("请检查网络", e.getMessage());
	}

	@Test
	public void invalidTokenClearsTheSessionAndAsksToLogInAgain() {
		// A token the server rejects. The asserts expect code 700, the stored token cleared to ""
		// and a re-login toast.
		UserHelper.get().saveToken("stale");
		MineNetWorkHttp.get().getInfo("1001", callback());
		TestServer.waitFor(() -> mResult.get() != null);
		assertEquals(700, ((ErrorMsgException) mResult.get()).getCode());
		assertEquals("", UserHelper.get().getToken());
		assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rxPostUploadsFilesAndDeliversThroughSuccessFailureAction() throws Exception {
		File video = File.createTempFile("game", ".mp4");
		// Three bytes, so the server should record size 3.
		Files.write(video.toPath(), new byte[]{1, 2, 3});
		// Subscribed on io with results on the main thread; waitFor's looper idling then delivers
		// the callback.
		GameProto.get().room_video_upload("1", "77", video)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SuccessFailureAction<BaseBean>() {
					@Override
					public void onSuccess(BaseBean bean) {
						mResult.set(bean);
					}

					@Override
					public void onFailure(ErrorMsgException e) {
						mResult.set(e);
					}
				});
		TestServer.waitFor(() -> mResult.get() != null);
		assertTrue(mResult.get() instanceof BaseBean);
		// The upload is checked on the server too: its first stored video record carries the game
		// id and the byte count.
		JsonObject stored = mServer.list("videos").get(0).getAsJsonObject();
		assertEquals("77", stored.get("game_id").getAsString());
		assertEquals(3, stored.get("size").getAsInt());
	}
}
