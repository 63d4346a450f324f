/*
 * Robolectric tests of the game room screen, run end to end against the local test server and its
 * IM relay. They cover entering and leaving, playing and grabbing, chat with keyword masking,
 * booking a turn, and a start refused for lack of coins. enter logs a user in with IM and opens
 * GameActivity with room_info data. otherUser logs a second TIMManager into the room's group and
 * collects what it receives. roomApi acts as another device. Assertions read server records
 * through serverField and catches, and every wait goes through TestServer.waitFor, which idles the
 * main looper between checks.
 */
package cn.ralvefen.qiuwawaji.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.ralvefen.qiuwawaji.TestServer.text;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.TestServer;
import cn.ralvefen.qiuwawaji.game.activity.GameActivity;
import cn.ralvefen.qiuwawaji.game.bean.RoomInfoBean;
import cn.ralvefen.qiuwawaji.game.dialog.CountDownDialog;
import cn.ralvefen.qiuwawaji.home.widget.CatchFailureDialog;
import cn.ralvefen.qiuwawaji.home.widget.CatchSuccessDialog;
import cn.ralvefen.qiuwawaji.txim.manager.TXLoginMgr;
import cn.ralvefen.qiuwawaji.utils.helper.ImeTagHelper;
import cn.ralvefen.qiuwawaji.utils.helper.WordFilter;
import cn.ralvefen.stubserver.StubServer;
import master.flame.danmaku.ui.widget.DanmakuView;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	private StubServer mServer;
	private ActivityController<GameActivity> mController;
	private GameActivity mActivity;
	/**
	 * Second IM client, created by otherUser and logged out in tearDown.
	 */
	private TIMManager mOther;

	@Before
	public void setUp() {
		mServer = TestServer.start();
	}

	@After
	public void tearDown() {
		// A test that already destroyed the activity sets mController to null, so it is not
		// destroyed twice.
		if (mController != null) mController.pause().stop().destroy();
		if (mOther != null) mOther.logout(null);
		// Both IM sessions end, so each test's clients start without a login.
		TXLoginMgr.getInstance().logout();
	}

	/** logs the user in and enters the room as Home does: room_info, then GameActivity.newIntent */
	private void enter(String userId, String roomId) {
		TestServer.loginWithIm(userId);
		RoomInfoBean[] info = {null};
		GameProto.get().room_info(roomId, new HttpProtocol.Callback<RoomInfoBean>() {
			@Override
			public void onSuccess(RoomInfoBean bean) {
				info[0] = bean;
			}

			@Override
			public void onFailed(int code, ErrorMsgException e) {
				// A failed room_info is treated as a test error; none of these tests expect one.
				throw new AssertionError(e);
			}
		});
		TestServer.waitFor(() -> info[0] != null);
		// A bare Activity only supplies the context that newIntent needs.
		Activity home = Robolectric.buildActivity(Activity.class).create().get();
		mController = Robolectric.buildActivity(GameActivity.class, GameActivity.newIntent(home, info[0].data, false)).setup();
		mActivity = mController.get();
		// The audience label beginning with "观众" is the sign that room entry has finished loading.
		TestServer.waitFor(() -> text(mActivity, R.id.tv_audience_count).startsWith("观众"));
	}

	/** another IM user in the room's group; the texts it receives go to into */
	private void otherUser(String userId, String group, List<String> into) {
		mOther = new TIMManager();
		mOther.init(RuntimeEnvironment.getApplication());
		mOther.addMessageListener(msgs -> {
			// Each received message is read as one text element holding TextMsg JSON. The tests
			// match the raw strings with substrings such as "\"type\":3".
			for (TIMMessage m : msgs) into.add(((TIMTextElem) m.getElement(0)).getText());
			return false;
		});
		// One flag per step: index 0 for login, index 1 for the group join. The join starts only
		// after login succeeds.
		boolean[] done = {false, false};
		String uid = mServer.find("users", "id", userId).get("tim_uid").getAsString();
		mOther.login(uid, mServer.find("users", "id", userId).get("tim_pwd").getAsString(), callback(done, 0));
		TestServer.waitFor(() -> done[0]);
		mOther.joinGroup(group, callback(done, 1));
		TestServer.waitFor(() -> done[1]);
	}

	private static TIMCallBack callback(boolean[] done, int i) {
		return new TIMCallBack() {
			@Override
			public void onError(int code, String desc) {
				// Any IM error fails the test.
				throw new AssertionError(desc);
			}

			@Override
			public void onSuccess() {
				done[i] = true;
			}
		};
	}

	/** another user's device calls the room api */
	private String roomApi(String token, String... kv) throws Exception {
		// Every call targets room 1. kv is read as name/value pairs, so it must have an even
		// length.
		FormBody.Builder form = new FormBody.Builder().add("token", token).add("room_id", "1");
		for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
		Request request = new Request.Builder().url(mServer.base() + "/api/room/api").post(form.build()).build();
		// A synchronous OkHttp call on the test thread; the raw response body is returned
		// unparsed.
		return new OkHttpClient().newCall(request).execute().body().string();
	}

	private String serverField(String key, String id, String field) {
		synchronized (mServer) {
			// Users are found by id; other record lists, such as rooms, by room_id. A missing
			// field gives null, which the booking test uses to see that a room has no game.
			JsonElement e = mServer.find(key, key.equals("users") ? "id" : "room_id", id).get(field);
			return e == null ? null : e.getAsString();
		}
	}

	private int catches(String userId) {
		return mServer.mine("catches", userId, null).size();
	}

	/** start: the screen-record permission is declined, the game starts anyway */
	private void startDecliningRecord(Runnable clickStart) {
		clickStart.run();
		// Idling lets the start click reach its screen-record permission request before the test
		// answers it.
		shadowOf(mActivity.getMainLooper()).idle();
		ShadowActivity.IntentForResult request = shadowOf(mActivity).getNextStartedActivityForResult();
		// RESULT_CANCELED takes the declined path; toast text47 is then expected while the game
		// still starts.
		shadowOf(mActivity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		assertEquals(mActivity.getString(R.string.text47), ShadowToast.getTextOfLatestToast());
	}

	private void move(int viewId, String claw) {
		View v = mActivity.findViewById(viewId);
		// A down then an up with no movement is one tap on the direction button. waitFor then
		// confirms the server's claw position, stored as "x,y".
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		TestServer.waitFor(() -> claw.equals(serverField("rooms", "1", "claw")));
	}

	private boolean playing() {
		// The visible playing layout is how these tests tell that a game is in progress.
		return mActivity.findViewById(R.id.layout_playing).getVisibility() == View.VISIBLE;
	}

	@Test
	public void enteringShowsDollAndAudienceAndTellsTheGroup() {
		List<String> carolGot = new ArrayList<>();
		// User 1003 joins group "1" before 1001 enters, so the entry message reaches it.
		otherUser("1003", "1", carolGot);
		enter("1001", "1");
		assertEquals("Bear", text(mActivity, R.id.tv_wawa_name));
		assertEquals("10 币/次", text(mActivity, R.id.tv_spend_coin));
		assertEquals("开始游戏", text(mActivity, R.id.btn_start));
		// Two audience entries plus a type 3 (enter room) text naming 1001 show that entry reached
		// both the screen and the group.
		TestServer.waitFor(() -> ((RecyclerView) mActivity.findViewById(R.id.rv_audience)).getAdapter().getItemCount() == 2
				&& carolGot.stream().anyMatch(t -> t.contains("\"type\":3") && t.contains("1001")));

		// Destroying the activity is expected to send type 4 (leave room) and remove 1001 from the
		// server's audience for room 1.
		mController.pause().stop().destroy();
		mController = null;
		TestServer.waitFor(() -> carolGot.stream().anyMatch(t -> t.contains("\"type\":4"))
				&& !mServer.find("rooms", "room_id", "1").get("audience").toString().contains("1001"));
	}

	@Test
	public void playingSpendsCoinsAndGrabOnTheDollCatchesIt() {
		enter("1001", "1");
		startDecliningRecord(() -> mActivity.findViewById(R.id.btn_start).performClick());
		TestServer.waitFor(this::playing);
		// Each start costs the 10 coins shown on the screen: 490 after the first play, 480 after
		// the second.
		assertEquals("490", serverField("users", "1001", "coin"));
		int before = catches("1001");

		// Right once and up twice moves the claw from 0,0 to 1,2, where the grab is expected to
		// succeed.
		move(R.id.iv_right, "1,0");
		move(R.id.iv_up, "1,1");
		move(R.id.iv_up, "1,2");
		mActivity.findViewById(R.id.btn_grab).performClick();
		TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CatchSuccessDialog && !playing());
		assertEquals(before + 1, catches("1001"));
		assertEquals("抓中了 Bear！", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
		// The balance stays 490 after the success, so a catch costs nothing beyond the start.
		TestServer.waitFor(() -> text(mActivity, R.id.tv_balance).equals("余额 490"));

		// play again, grab at once on 0,0: a miss
		startDecliningRecord(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_again).performClick());
		TestServer.waitFor(this::playing);
		mActivity.findViewById(R.id.btn_grab).performClick();
		TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CatchFailureDialog);
		// The miss adds no catch record, though the second play was charged.
		assertEquals(before + 1, catches("1001"));
		assertEquals("480", serverField("users", "1001", "coin"));
	}

	@Test
	public void chatWithAKeywordReachesOthersMasked() {
		List<String> carolGot = new ArrayList<>();
		otherUser("1003", "1", carolGot);
		enter("1001", "1");
		WordFilter.get().updateWords();
		ImeTagHelper.get().update();
		// Waits until both server lists have arrived: the keyword list masks "笨蛋", and there are
		// three quick phrases.
		TestServer.waitFor(() -> WordFilter.get().filtString("笨蛋").equals("**") && ImeTagHelper.get().getTags().size() == 3);

		mActivity.findViewById(R.id.tv_chat).performClick();
		Dialog ime = ShadowDialog.getLatestDialog();
		// One view per quick phrase in the input dialog.
		assertEquals(3, ((LinearLayout) ime.findViewById(R.id.ll_quick)).getChildCount());
		((EditText) ime.findViewById(R.id.et_input)).setText("你是笨蛋");
		ime.findViewById(R.id.btn_send).performClick();
		// Masking happens before sending: the other client gets a type 1 (chat) text with the
		// masked words, and the unmasked keyword never reaches it.
		TestServer.waitFor(() -> carolGot.stream().anyMatch(t -> t.contains("\"type\":1") && t.contains("你是**")));
		assertFalse(carolGot.stream().anyMatch(t -> t.contains("笨蛋")));
		// The sender's own message list shows the chat once.
		TestServer.waitFor(() -> ((RecyclerView) mActivity.findViewById(R.id.rv_message)).getAdapter().getItemCount() == 1);
	}

	@Test
	public void bookingThenYourTurnCountdownStartsAndBackWhilePlayingAsks() throws Exception {
		// A second player starts a game through roomApi first, so 1002 enters as a viewer with one
		// player ahead.
		roomApi("token-carol", "api_name", "room_game_start");
		enter("1002", "1");
		assertEquals("Carol 正在玩", text(mActivity, R.id.tv_player));
		assertEquals("预约排队（前面 1 人）", text(mActivity, R.id.btn_start));

		// Booking changes the button to a cancel offer that keeps the count of one player ahead.
		mActivity.findViewById(R.id.btn_start).performClick();
		TestServer.waitFor(() -> text(mActivity, R.id.btn_start).equals("已预约，前面 1 人（点击取消）"));
		assertEquals("预约成功", ShadowToast.getTextOfLatestToast());

		roomApi("token-carol", "api_name", "room_game_cmd", "cmd", "grab");
		// That player grabs and leaves. The test expects a near-miss danmaku text and then the
		// your-turn countdown dialog for 1002.
		roomApi("token-carol", "api_name", "room_game_cancel");
		TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CountDownDialog && ShadowDialog.getLatestDialog().isShowing());
		assertTrue(((DanmakuView) mActivity.findViewById(R.id.danmaku_view)).getTexts().contains("Carol 差一点就抓到了"));
		startDecliningRecord(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_start).performClick());
		TestServer.waitFor(this::playing);
		assertEquals("10", serverField("users", "1002", "coin"));

		mActivity.onBackPressed();
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		// The negative button keeps the game and the activity. The positive button on the second
		// prompt finishes the activity, after which room 1 on the server has no game.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(mActivity.getMainLooper()).idle();
		assertFalse(mActivity.isFinishing() || ask.isShowing());
		mActivity.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(mActivity.getMainLooper()).idle();
		assertTrue(mActivity.isFinishing());
		TestServer.waitFor(() -> serverField("rooms", "1", "game") == null);
	}

	@Test
	public void tooFewCoinsShowTheServersMessage() {
		// Room 2 with user 1002. The server's refusal message is expected as a toast, no game
		// starts and the 20-coin balance is unchanged.
		enter("1002", "2");
		startDecliningRecord(() -> mActivity.findViewById(R.id.btn_start).performClick());
		TestServer.waitFor(() -> "金币不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(playing());
		assertEquals("20", serverField("users", "1002", "coin"));
	}
}
