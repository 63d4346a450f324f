/*
 * Robolectric tests for the profile, bills, messages, feedback, settings, game-record and
 * invitation screens. Each test runs against a fresh stub server with user 1001 logged in. mAlice
 * holds the user record that login returns, and it is read after each UI action, so changes the
 * app sends to the server show up in it. list() fetches the recyclerView that several of these
 * screens share.
 */
package cn.ralvefen.qiuwawaji.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.ralvefen.qiuwawaji.TestServer.text;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.TestServer;
import cn.ralvefen.qiuwawaji.mine.activity.GameRecordActivity;
import cn.ralvefen.qiuwawaji.mine.activity.InvitationCodeActivity;
import cn.ralvefen.qiuwawaji.mine.activity.MessageCentreDetailsActivity;
import cn.ralvefen.qiuwawaji.mine.activity.MyBillsActivity;
import cn.ralvefen.qiuwawaji.mine.activity.MyInformaticaActivity;
import cn.ralvefen.qiuwawaji.mine.activity.MyMessageActivity;
import cn.ralvefen.qiuwawaji.mine.activity.SuggestionFeedbackActivity;
import cn.ralvefen.qiuwawaji.mine.activity.SystemSettingActivity;
import cn.ralvefen.qiuwawaji.utils.helper.UserHelper;
import cn.ralvefen.stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MineInfoTest {
	private StubServer mServer;
	private JsonObject mAlice;

	@Before
	public void setUp() {
		mServer = TestServer.start();
		mAlice = TestServer.login("1001");
	}

	private static RecyclerView list(Activity a) {
		return a.findViewById(R.id.recyclerView);
	}

	@Test
	public void nicknameAndSexUpdateLabelAndServer() {
		Activity a = Robolectric.setupActivity(MyInformaticaActivity.class);
		// The profile loads asynchronously, so it waits for the name before checking the sex
		// label.
		TestServer.waitFor(() -> text(a, R.id.name).equals("Alice"));
		assertEquals("女", text(a, R.id.sex));

		a.findViewById(R.id.name_item).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.intput_et)).setText(" Alicia ");
		d.findViewById(R.id.sure_bt).performClick();
		TestServer.waitFor(() -> text(a, R.id.name).equals("Alicia"));
		assertEquals("Alicia", mAlice.get("user_nicename").getAsString());

		a.findViewById(R.id.sex_item).performClick();
		// The first choice in the sex dialog is 男, which the server stores as "1".
		ShadowDialog.getLatestDialog().findViewById(R.id.first_item).performClick();
		TestServer.waitFor(() -> text(a, R.id.sex).equals("男"));
		assertEquals("1", mAlice.get("sex").getAsString());
	}

	@Test
	public void pickedImageIsUploadedAsAvatar() throws Exception {
		Activity a = Robolectric.setupActivity(MyInformaticaActivity.class);
		a.findViewById(R.id.head_item).performClick();
		// Tapping the avatar row starts a content picker for a result, which this test answers
		// itself.
		ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());

		// Known bytes go into a temp file so the uploaded avatar can be compared with them
		// exactly.
		File image = File.createTempFile("picked", ".jpg");
		image.deleteOnExit();
		try (FileOutputStream out = new FileOutputStream(image)) {
			out.write("tiny-image".getBytes(StandardCharsets.UTF_8));
		}
		shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
		TestServer.waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
		String avatar = mAlice.get("avatar").getAsString();
		// The avatar field holds a URL the server serves. The \A delimiter matches only at the
		// start of input, so next() returns the whole stream.
		try (Scanner in = new Scanner(new URL(avatar).openStream(), "UTF-8")) {
			assertEquals("tiny-image", in.useDelimiter("\\A").next());
		}
	}

	@Test
	public void billsShowAndLoadMore() {
		// Seeds ten bills for 1001, timed 10:00 through 10:09.
		for (int i = 0; i < 10; i++) {
			JsonObject b = new JsonObject();
			b.addProperty("user_id", "1001");
			b.addProperty("content", "游戏 " + i);
			b.addProperty("coin", "-10");
			b.addProperty("time", "2026-12-03 10:0" + i);
			mServer.list("bills").add(b);
		}
		Activity a = Robolectric.setupActivity(MyBillsActivity.class);
		TestServer.waitFor(() -> list(a).getAdapter() != null && list(a).getAdapter().getItemCount() == 10);
		assertEquals("500", text(a, R.id.coins));
		TestServer.waitFor(() -> list(a).getChildCount() > 0);
		// The first row is 游戏 9, the latest seeded time, so bills are listed newest first.
		assertEquals("游戏 9", text(a, R.id.item_title));
		assertEquals("-10 金币", text(a, R.id.item_value));

		TwinklingRefreshLayout refresh = a.findViewById(R.id.refreshLayout);
		refresh.startLoadMore();
		// Idling the main looper for 500 ms lets the refresh layout's delayed callbacks run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// Loading more brings the list to 13 rows.
		TestServer.waitFor(() -> list(a).getAdapter().getItemCount() == 13);

		refresh.startLoadMore();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// A further load finds nothing. It shows the no-more-data toast and leaves the count at
		// 13.
		TestServer.waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(13, list(a).getAdapter().getItemCount());
	}

	@Test
	public void billsShowOnRefreshAfterAFailedFirstLoad() {
		// A one-element array lets the lambda assign the activity.
		Activity[] a = {null};
		// The activity is created while the server is offline, so its first load fails.
		TestServer.offline(() -> a[0] = Robolectric.setupActivity(MyBillsActivity.class));
		TwinklingRefreshLayout refresh = a[0].findViewById(R.id.refreshLayout);
		// Refreshes are driven until the list has rows. The coin label then shows 500, so a failed
		// first load does not block later refreshes.
		TestServer.startUntil(() -> {
			refresh.startRefresh();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		}, () -> list(a[0]).getAdapter() != null && list(a[0]).getAdapter().getItemCount() > 0);
		assertEquals("500", text(a[0], R.id.coins));
	}

	@Test
	public void openingAMessageShowsItAndMarksItRead() {
		Activity a = Robolectric.setupActivity(MyMessageActivity.class);
		TestServer.waitFor(() -> list(a).getChildCount() == 2);
		// The first of the two messages starts out unread.
		assertEquals("未读", text(a, R.id.item_value));

		list(a).getChildAt(0).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals("701", next.getStringExtra("notice_id"));
		// Robolectric does not launch started activities, so the details screen is built here from
		// the recorded intent.
		Activity details = Robolectric.buildActivity(MessageCentreDetailsActivity.class, next).setup().get();
		TestServer.waitFor(() -> text(details, R.id.tv_content).equals("兔兔机今天上线，快来试试手气！"));
		assertEquals("新机器上线", text(details, R.id.tv_title));
		// Opening the details adds 1001 to the notice's read list on the server.
		assertTrue(mServer.find("notices", "id", "701").getAsJsonArray("read").toString().contains("1001"));
		// After the main looper runs its pending work, the list row shows 已读 without the list
		// screen being resumed.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("已读", text(a, R.id.item_value));
	}

	@Test
	public void feedbackIsStoredAndEmptyFieldsToast() {
		Activity a = Robolectric.setupActivity(SuggestionFeedbackActivity.class);
		a.findViewById(R.id.btn_commit).performClick();
		// An empty submit shows the text66 toast and stores no feedback.
		assertEquals(a.getString(R.string.text66), ShadowToast.getTextOfLatestToast());
		assertEquals(0, mServer.list("feedbacks").size());
		// Runs pending main-looper work before the fields are filled in.
		shadowOf(Looper.getMainLooper()).idle();

		((EditText) a.findViewById(R.id.et_content)).setText("more rooms");
		((EditText) a.findViewById(R.id.et_phone)).setText("13800000001");
		a.findViewById(R.id.btn_commit).performClick();
		TestServer.waitFor(a::isFinishing);
		JsonObject f = mServer.list("feedbacks").get(0).getAsJsonObject();
		assertEquals("1001", f.get("user_id").getAsString());
		assertEquals("more rooms", f.get("content").getAsString());
		assertEquals("13800000001", f.get("contact").getAsString());
		// The app version is sent along with the feedback.
		assertEquals("1", f.get("appversion").getAsString());
	}

	@Test
	public void musicOffIsSavedOnServerAndLocally() {
		Activity a = Robolectric.setupActivity(SystemSettingActivity.class);
		SwitchCompat bgm = a.findViewById(R.id.bgm_switch);
		assertTrue(bgm.isChecked());
		bgm.performClick();
		TestServer.waitFor(() -> !UserHelper.get().isBgmEnable());
		// Turning music off saves bgmusic as 2 on the server and clears the local flag. Sound
		// stays enabled, so only music changes.
		assertEquals(2, mAlice.getAsJsonObject("user_setting").get("bgmusic").getAsInt());
		assertTrue(UserHelper.get().isSoundEnable());
	}

	@Test
	public void myGamesAndMyCodeShowWhatTheServerHolds() {
		Activity games = Robolectric.setupActivity(GameRecordActivity.class);
		// Three game records are shown, and the first row is checked for machine, time and result.
		TestServer.waitFor(() -> list(games).getChildCount() == 3);
		assertEquals("兔兔机", text(games, R.id.item_title));
		assertEquals("2026-12-02 11:00:00", text(games, R.id.item_time));
		assertEquals("抓中", text(games, R.id.item_value));

		Activity code = Robolectric.setupActivity(InvitationCodeActivity.class);
		TestServer.waitFor(() -> text(code, R.id.tv_code).equals("AL1001"));
		assertFalse(text(code, R.id.tv_rule).isEmpty());
	}
}
