/*
 * Tests the IM layer against the stub server's IM service: group message routing, failed password
 * login, restoring a stored login, and unzipText on plain text. The app's own client delivers text
 * through the MessageEvent observer into mReceived. Extra TIMManager instances play the other
 * users and are kept in mClients, so tearDown can log them out together with the app login. The
 * observer is removed at teardown so it does not carry into the next test.
 */
package cn.ralvefen.qiuwawaji.txim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.imsdk.event.MessageEvent;
import cn.ralvefen.qiuwawaji.TestServer;
import cn.ralvefen.qiuwawaji.txim.manager.TXGroupMgr;
import cn.ralvefen.qiuwawaji.txim.manager.TXLoginMgr;
import cn.ralvefen.qiuwawaji.txim.msgbean.TextMsg;
import cn.ralvefen.qiuwawaji.txim.observer.TextMsgObserver;
import cn.ralvefen.qiuwawaji.utils.helper.LoginHelper;
import cn.ralvefen.stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ImTest {
	private StubServer mServer;
	private final List<TextMsg> mReceived = new ArrayList<>();
	private final TextMsgObserver mObserver = new TextMsgObserver() {
		@Override
		public void onNewTextMsg(TIMMessage message, TextMsg textMsg) {
			mReceived.add(textMsg);
		}
	};
	private final List<TIMManager> mClients = new ArrayList<>();

	@Before
	public void setUp() {
		mServer = TestServer.start();
		MessageEvent.getInstance().addObserver(mObserver);
	}

	@After
	public void tearDown() {
		MessageEvent.getInstance().deleteObserver(mObserver);
		TXLoginMgr.getInstance().logout();
		for (TIMManager c : mClients) c.logout(null);
	}

	/**
	 * Runs op with a callback that fails the test on error and sets a flag on success, then waits
	 * for that flag.
	 */
	private static void await(Consumer<TIMCallBack> op) {
		boolean[] done = {false};
		op.accept(new TIMCallBack() {
			@Override
			public void onError(int code, String desc) {
				fail(code + " " + desc);
			}

			@Override
			public void onSuccess() {
				done[0] = true;
			}
		});
		TestServer.waitFor(() -> done[0]);
	}

	/** another IM user (a second client in this JVM), its texts collected in into */
	private TIMManager client(String userId, String group, List<String> into) {
		TIMManager c = new TIMManager();
		mClients.add(c);
		c.init(RuntimeEnvironment.getApplication());
		c.addMessageListener(msgs -> {
			// Takes element 0 as text, so only plain text messages are expected here.
			for (TIMMessage m : msgs) into.add(((TIMTextElem) m.getElement(0)).getText());
			return false;
		});
		// The IM credentials come from the user's record on the server.
		String uid = mServer.find("users", "id", userId).get("tim_uid").getAsString();
		String pwd = mServer.find("users", "id", userId).get("tim_pwd").getAsString();
		await(cb -> c.login(uid, pwd, cb));
		await(cb -> c.joinGroup(group, cb));
		return c;
	}

	@Test
	public void chatReachesTheGroupOnlyAndGroupZeroReachesEveryone() {
		// The app user and Bob join group 7, and Carol joins group 8.
		TestServer.loginWithIm("1001");
		await(cb -> TXGroupMgr.getInstance().joinGroup("7", cb));
		List<String> bobGot = new ArrayList<>(), carolGot = new ArrayList<>();
		TIMManager bob = client("1002", "7", bobGot);
		client("1003", "8", carolGot);

		TIMMessage chat = MessageFactory.makeTextMessage(TextMsg.newChatText("1002", "Bob", "hello room"));
		boolean[] sent = {false};
		bob.getConversation(TIMConversationType.Group, "7").sendMessage(chat, new com.tencent.imsdk.TIMValueCallBack<TIMMessage>() {
			@Override
			public void onError(int code, String desc) {
				fail(desc);
			}

			@Override
			public void onSuccess(TIMMessage m) {
				sent[0] = true;
			}
		});
		// The app receives exactly one message, while Bob's own send does not come back to him.
		TestServer.waitFor(() -> sent[0] && mReceived.size() == 1);
		TextMsg got = mReceived.get(0);
		// Chat text arrives as type 1 with Bob's id, name and message.
		assertEquals(1, got.type);
		assertEquals("1002", got.user_id);
		assertEquals("Bob", got.name);
		assertEquals("hello room", got.message);
		assertTrue(bobGot.isEmpty());

		TextMsg notice = new TextMsg();
		notice.type = 12;
		// A post to group "0" reaches every client, including Carol in group 8.
		mServer.im.post("0", new Gson().toJson(notice));
		TestServer.waitFor(() -> mReceived.size() == 2 && carolGot.size() == 1);
		assertEquals(12, mReceived.get(1).type);
		// the chat of group 7 never reached Carol, only the message to everyone
		assertEquals(12, new Gson().fromJson(carolGot.get(0), TextMsg.class).type);
	}

	@Test
	public void wrongImPasswordFailsLogin() {
		Object[] result = {null};
		// A wrong password produces an ErrorMsgException. The IM login user stays empty and no
		// last identity is kept.
		TXLoginMgr.getInstance().rxPwdLogin("u1001", "wrong", "bean").subscribe(b -> result[0] = b, e -> result[0] = e);
		TestServer.waitFor(() -> result[0] != null);
		assertTrue(result[0] instanceof ErrorMsgException);
		assertEquals("", TIMManager.getInstance().getLoginUser());
		assertNull(TXLoginMgr.getInstance().getLastUserInfo().identifier);
	}

	@Test
	public void storedLoginNeedsLiveIm() {
		TestServer.loginWithIm("1001");
		// Logs out of IM only and keeps the app login, so checkLogin must log IM in again.
		TIMManager.getInstance().logout(null);
		String[] outcome = {null};
		LoginHelper.CheckLoginCallback callback = new LoginHelper.CheckLoginCallback() {
			@Override
			public void notNeedLogin() {
				outcome[0] = "home";
			}

			@Override
			public void needLogin(boolean hasToken) {
				outcome[0] = "login " + hasToken;
			}
		};
		// IM logged out: logs in again with the last identity
		new LoginHelper(RuntimeEnvironment.getApplication()).checkLogin(0, callback);
		TestServer.waitFor(() -> outcome[0] != null);
		assertEquals("home", outcome[0]);
		assertEquals("u1001", TIMManager.getInstance().getLoginUser());

		// After a full logout, checkLogin asks for login and reports that a token is still
		// present.
		TXLoginMgr.getInstance().logout();
		outcome[0] = null;
		new LoginHelper(RuntimeEnvironment.getApplication()).checkLogin(0, callback);
		TestServer.waitFor(() -> outcome[0] != null);
		assertEquals("login true", outcome[0]);
	}

	@Test
	public void unzipTextOfPlainTextIsNull() {
		TIMTextElem elem = new TIMTextElem();
		elem.setText("just words");
		// Plain text with no packed payload unpacks to null.
		assertNull(MessageFactory.unzipText(elem));
	}
}
