/*
 * Drives HomeActivity against the stub server from TestServer.start, checking the room list, its
 * header (banner pager, notice list, room-type list), paging, room entry, IM pushes and the online
 * heartbeat service. Each test calls open first. open logs in, builds the activity and stores the
 * list's header row in mHeader, which the list and pager helpers read, so those helpers work only
 * after open. The text and click helpers scroll a RecyclerView and wait for the row to be bound
 * before touching it.
 */
package cn.ralvefen.qiuwawaji.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.ralvefen.qiuwawaji.TestServer.assertToast;
import static cn.ralvefen.qiuwawaji.TestServer.nextStarted;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.TestServer;
import cn.ralvefen.qiuwawaji.game.activity.GameActivity;
import cn.ralvefen.qiuwawaji.game.dialog.CountDownDialog;
import cn.ralvefen.qiuwawaji.home.service.OnlineStateService;
import cn.ralvefen.stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
	private StubServer mServer;
	private View mHeader;

	@Before
	public void setUp() {
		mServer = TestServer.start();
	}

	/**
	 * Logs in with IM before the activity is built, then waits twice: first until position 0 is
	 * laid out so mHeader can be read, then until the list holds more than the header and the
	 * notices, banner, room types and coin text have all loaded.
	 */
	private HomeActivity open(String userId) {
		TestServer.loginWithIm(userId);
		HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
		TestServer.waitFor(() -> (mHeader = a.mRecyclerView.getLayoutManager().findViewByPosition(0)) != null);
		TestServer.waitFor(() -> a.mRecyclerView.getAdapter().getItemCount() > 1 && list(R.id.rv_message).getAdapter().getItemCount() > 0
				&& pager().getAdapter().getCount() > 0 && list(R.id.room_rv).getAdapter().getItemCount() > 0 && a.mTvMyCoins.length() > 0);
		return a;
	}

	private RecyclerView list(int id) {
		return mHeader.findViewById(id);
	}

	private ViewPager pager() {
		// The banner's first child is cast to ViewPager, so this breaks if that layout changes.
		return (ViewPager) ((ViewGroup) mHeader.findViewById(R.id.banner)).getChildAt(0);
	}

	private static String text(RecyclerView rv, int position, int id) {
		// findViewHolderForAdapterPosition answers null for a row that is not bound yet, so the
		// helper scrolls there and waits before reading.
		rv.scrollToPosition(position);
		TestServer.waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
		return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
	}

	private static void click(RecyclerView rv, int position) {
		rv.scrollToPosition(position);
		TestServer.waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
		rv.findViewHolderForAdapterPosition(position).itemView.performClick();
	}

	@Test
	public void showsRoomsSlidesNoticesLoadsMoreAndSendsHeartbeat() {
		// Nine copies of room 2, ids 10 to 18, make the list longer than one page.
		for (int i = 10; i < 19; i++) {
			JsonObject room = mServer.find("rooms", "room_id", "2").deepCopy();
			room.addProperty("room_id", String.valueOf(i));
			room.addProperty("name", "机" + i);
			mServer.list("rooms").add(room);
		}
		HomeActivity a = open("1001");
		assertEquals("500", a.mTvMyCoins.getText().toString());
		// 11 is the header at position 0 plus a first page of ten rooms.
		assertEquals(11, a.mRecyclerView.getAdapter().getItemCount());
		assertEquals("熊熊机", text(a.mRecyclerView, 1, R.id.tv_name));
		assertEquals("10币/次", text(a.mRecyclerView, 1, R.id.tv_coin));
		assertEquals("维护中", text(a.mRecyclerView, 3, R.id.tv_status));
		a.mRecyclerView.scrollToPosition(0);
		assertEquals(2, pager().getAdapter().getCount());
		assertEquals("新机器上线", text(list(R.id.rv_message), 0, R.id.tv_notice));
		assertEquals("手办", text(list(R.id.room_rv), 1, R.id.tv_name));

		// a failed load-more does not skip its page
		TestServer.offline(a.mRefreshLayout::startLoadMore);
		// Retries load-more until two more rooms arrive (11 to 13). The next load-more finds
		// nothing, toasts no_more_data and leaves 13.
		TestServer.startUntil(a.mRefreshLayout::startLoadMore, () -> a.mRecyclerView.getAdapter().getItemCount() == 13);
		a.mRefreshLayout.startLoadMore();
		assertToast(a.getString(R.string.no_more_data));
		assertEquals(13, a.mRecyclerView.getAdapter().getItemCount());

		// The activity must have started OnlineStateService. The test runs it from that intent and
		// waits for the stub user's online_time to be written.
		Intent service = shadowOf(a).getNextStartedService();
		assertEquals(OnlineStateService.class.getName(), service.getComponent().getClassName());
		ServiceController<OnlineStateService> heartbeat = Robolectric.buildService(OnlineStateService.class, service).create().startCommand(0, 1);
		TestServer.waitFor(() -> mServer.find("users", "id", "1001").has("online_time"));
		heartbeat.destroy();
	}

	@Test
	public void roomEntryRulesTypesAndSlides() {
		// With status 1 on room 2, its row at position 2 toasts instead of opening the game.
		// Position 3 also toasts, and position 1 starts GameActivity.
		mServer.find("rooms", "room_id", "2").addProperty("status", 1);
		HomeActivity a = open("1001");
		click(a.mRecyclerView, 3);
		assertToast(a.getString(R.string.jiqi_weihu_zhong));
		click(a.mRecyclerView, 2);
		assertToast(a.getString(R.string.buhuozhong_wanqitajiqiba));
		click(a.mRecyclerView, 1);
		nextStarted(GameActivity.class);

		a.mRecyclerView.scrollToPosition(0);
		click(list(R.id.room_rv), 1);
		Intent roomIntent = nextStarted(RoomActivity.class);
		RoomActivity room = Robolectric.buildActivity(RoomActivity.class, roomIntent).setup().get();
		TestServer.waitFor(() -> room.mRecyclerView.getAdapter().getItemCount() == 1);
		assertEquals("手办", ((TextView) room.mTitleBar.findViewById(R.id.title_bar_title)).getText().toString());
		assertEquals("机器人机", text(room.mRecyclerView, 0, R.id.tv_name));

		a.mRecyclerView.scrollToPosition(0);
		TestServer.waitFor(() -> a.mRecyclerView.findViewHolderForAdapterPosition(0) != null);
		// The first banner page opens BannerDetailActivity with HTML loaded as data. The second
		// page, clicked after the pager moves and both pages exist, loads a URL.
		pager().getChildAt(0).performClick();
		BannerDetailActivity detail = Robolectric.buildActivity(BannerDetailActivity.class, nextStarted(BannerDetailActivity.class)).setup().get();
		assertTrue(shadowOf(detail.mWebView).getLastLoadDataWithBaseURL().data.contains("每周一上新娃娃"));
		pager().setCurrentItem(1, false);
		TestServer.waitFor(() -> pager().getChildCount() == 2);
		pager().getChildAt(1).performClick();
		detail = Robolectric.buildActivity(BannerDetailActivity.class, nextStarted(BannerDetailActivity.class)).setup().get();
		assertEquals("http://127.0.0.1/events/spring.html", shadowOf(detail.mWebView).getLastLoadedUrl());
	}

	@Test
	public void imMessagesAndCoinCap() {
		HomeActivity a = open("1003");
		// User 1003's balance shows as 9999+, a capped display.
		assertEquals("9999+", a.mTvMyCoins.getText().toString());
		// IM pushes: type 12 adds a notice (2 to 3 items), type 15 sets room 1's status text, and
		// type 11 naming this user shows a CountDownDialog.
		mServer.im.post("0", "{\"type\":12,\"new_notice\":{\"title\":\"Doll week\"}}");
		TestServer.waitFor(() -> list(R.id.rv_message).getAdapter().getItemCount() == 3);
		assertEquals("Doll week", text(list(R.id.rv_message), 2, R.id.tv_notice));

		mServer.im.post("0", "{\"type\":15,\"room_id\":\"1\",\"status\":3}");
		TestServer.waitFor(() -> "游戏中".equals(text(a.mRecyclerView, 1, R.id.tv_status)));

		mServer.im.post("0", "{\"type\":11,\"user_id\":\"1003\",\"room_id\":\"1\"}");
		TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CountDownDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
