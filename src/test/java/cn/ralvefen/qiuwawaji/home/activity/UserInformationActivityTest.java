/*
 * Drives UserInformationActivity, one user's profile as seen by a logged-in viewer, against the
 * stub server: profile fields, the paged catch list, video playback and giving a doll through
 * DialogSendGift. open logs in as the viewer, builds the intent with newIntent and waits until the
 * name and the first catches have loaded.
 */
package cn.ralvefen.qiuwawaji.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static cn.ralvefen.qiuwawaji.TestServer.assertToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.TestServer;
import cn.ralvefen.qiuwawaji.mine.widget.DialogSendGift;
import cn.ralvefen.qiuwawaji.utils.vod.PlayVodActivity;
import cn.ralvefen.stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UserInformationActivityTest {
	private StubServer mServer;

	@Before
	public void setUp() {
		mServer = TestServer.start();
	}

	private UserInformationActivity open(String me, String userId) {
		TestServer.login(me);
		// newIntent needs a context, so a bare Activity is created only to supply one.
		Activity from = Robolectric.buildActivity(Activity.class).create().get();
		UserInformationActivity a = Robolectric.buildActivity(UserInformationActivity.class,
				UserInformationActivity.newIntent(from, userId)).setup().get();
		TestServer.waitFor(() -> a.mName.length() > 0 && a.mAdapter.getItemCount() > 0);
		return a;
	}

	@Test
	public void showsProfilePagesDollsAndPlaysVideo() {
		// Ten copies of the third stored catch, ids 600 to 609, give the asserted 11 catches: a
		// page of 10, then one more.
		for (int i = 0; i < 10; i++) {
			JsonObject c = mServer.list("catches").get(2).getAsJsonObject().deepCopy();
			c.addProperty("id", String.valueOf(600 + i));
			mServer.list("catches").add(c);
		}
		UserInformationActivity a = open("1002", "1003");
		assertEquals("Carol", a.mName.getText().toString());
		assertEquals("ID:1003", a.mID.getText().toString());
		assertEquals("11", a.mCatchNumber.getText().toString());
		assertEquals("0", a.mGiveNumber.getText().toString());
		assertEquals(10, a.mAdapter.getItemCount());

		// a failed load-more ends, and the next one loads its page
		TestServer.offline(a.mRefreshLayout::startLoadMore);
		// After a failed load-more, a retry takes the count from 10 to 11. A further load-more
		// toasts no_more_data.
		TestServer.startUntil(a.mRefreshLayout::startLoadMore, () -> a.mAdapter.getItemCount() == 11);
		a.mRefreshLayout.startLoadMore();
		assertToast(a.getString(R.string.no_more_data));
		assertEquals(11, a.mAdapter.getItemCount());

		// Play on the first row starts PlayVodActivity with the video URL in the "url" extra, and
		// the player's VideoView gets the same URI.
		a.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_play).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(PlayVodActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("http://127.0.0.1/video/503.mp4", next.getStringExtra("url"));
		PlayVodActivity vod = Robolectric.buildActivity(PlayVodActivity.class, next).setup().get();
		assertEquals("http://127.0.0.1/video/503.mp4",
				shadowOf((VideoView) vod.findViewById(R.id.video_view)).getVideoURIString());

		// Bob holds no dolls
		a.mTitleBar.findViewById(TitleBar.RIGHT_TEXT).performClick();
		assertToast(a.getString(R.string.toast_txt_16));
	}

	@Test
	public void sendsMyDollAndReloadsCounts() {
		// Viewer 1001 gives to 1003, whose received count starts at 0.
		UserInformationActivity a = open("1001", "1003");
		assertEquals("0", a.mGetNumber.getText().toString());
		a.mTitleBar.findViewById(TitleBar.RIGHT_TEXT).performClick();
		TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogSendGift);
		Dialog dialog = ShadowDialog.getLatestDialog();
		LinearLayout list = dialog.findViewById(R.id.ll_wawa_list);
		// Two dolls are offered. Sending with none ticked only toasts send_gift_choose.
		assertEquals(2, list.getChildCount());
		dialog.findViewById(R.id.btn_send).performClick();
		assertToast(a.getString(R.string.send_gift_choose));

		((CheckBox) list.getChildAt(0).findViewById(R.id.cb_wawa)).setChecked(true);
		((EditText) dialog.findViewById(R.id.et_msg)).setText("for you");
		dialog.findViewById(R.id.btn_send).performClick();
		// After sending, the received count reloads to 1, the dialog closes and the server's reply
		// is toasted. The stub marks catch 501 as status 2 for 1003 and adds a catch from 1001
		// that carries the message.
		TestServer.waitFor(() -> "1".equals(a.mGetNumber.getText().toString()));
		assertFalse(dialog.isShowing());
		assertEquals("ok", ShadowToast.getTextOfLatestToast());
		JsonObject given = mServer.find("catches", "id", "501");
		assertEquals("2", given.get("status").getAsString());
		assertEquals("1003", given.get("to_user_id").getAsString());
		JsonObject got = mServer.find("catches", "from_user_id", "1001");
		assertEquals("1003", got.get("user_id").getAsString());
		assertEquals("for you", got.get("msg").getAsString());

		a.mTitleBar.findViewById(TitleBar.RIGHT_TEXT).performClick();
		// The second press opens a new dialog, waited for by identity, and it lists only the one
		// doll left.
		TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
		assertEquals(1, ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.ll_wawa_list)).getChildCount());
	}
}
