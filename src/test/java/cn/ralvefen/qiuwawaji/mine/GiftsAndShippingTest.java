/*
 * Robolectric tests that drive the address, doll-shipping, waybill and gift screens against the
 * stub server, then check both what the screens show and the records the server holds. setUp
 * starts a fresh server and logs in as user 1001, and some tests switch user afterwards. tearDown
 * destroys every launched activity so screens from one test never reach the next. The helpers wait
 * on list contents before returning rows, so clicks never land on an unbound list.
 */
package cn.ralvefen.qiuwawaji.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.ralvefen.qiuwawaji.TestServer.assertToast;
import static cn.ralvefen.qiuwawaji.TestServer.click;
import static cn.ralvefen.qiuwawaji.TestServer.launch;
import static cn.ralvefen.qiuwawaji.TestServer.next;
import static cn.ralvefen.qiuwawaji.TestServer.nextStarted;
import static cn.ralvefen.qiuwawaji.TestServer.text;
import static cn.ralvefen.qiuwawaji.TestServer.type;
import static cn.ralvefen.qiuwawaji.TestServer.view;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.TestServer;
import cn.ralvefen.qiuwawaji.mine.activity.*;
import cn.ralvefen.stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GiftsAndShippingTest {
	private StubServer mServer;

	@Before
	public void setUp() {
		mServer = TestServer.start();
		TestServer.login("1001");
	}

	@After
	public void tearDown() {
		TestServer.destroyActivities();
	}

	/**
	 * Waits for both the adapter count and a bound holder at the position, because the count can
	 * change before layout binds the row. With count 0 it returns null, so it is then used only to
	 * wait until the list is empty.
	 */
	private static View row(Object parent, int id, int count, int position) {
		RecyclerView rv = view(parent).findViewById(id);
		TestServer.waitFor(() -> rv.getAdapter().getItemCount() == count && (count == 0 || rv.findViewHolderForAdapterPosition(position) != null));
		return count == 0 ? null : rv.findViewHolderForAdapterPosition(position).itemView;
	}

	/**
	 * Reads one string field from the server record in collection key whose idField equals id, so
	 * assertions check stored state rather than the screen.
	 */
	private String field(String key, String idField, String id, String field) {
		return mServer.find(key, idField, id).get(field).getAsString();
	}

	@Test
	public void addEditAndDeleteAnAddress() {
		// Logs in again as 1003, replacing the 1001 login that setUp made.
		TestServer.login("1003");
		ActivityController<AddressListActivity> list = launch(AddressListActivity.class, null);
		// No click comes before this: for this user, launching the list screen opens the add
		// screen by itself.
		AddNewAddressActivity add = next(AddNewAddressActivity.class);
		// Saving with every field blank must show the incomplete-address toast and leave the
		// screen open.
		click(add.findViewById(R.id.btn_save));
		assertEquals("请填写完整的地址信息", ShadowToast.getTextOfLatestToast());
		type(add, R.id.et_name, "Carol");
		type(add, R.id.et_mobile, "13800000003");
		type(add, R.id.et_addr, "Beijing");
		type(add, R.id.et_addr_info, "2 West Road");
		click(add.findViewById(R.id.btn_save));
		// The save is asynchronous, and the screen finishes only after the server has accepted it.
		TestServer.waitFor(add::isFinishing);

		// The list reloads on resume, so this cycle is what brings the new address into view.
		list.pause().resume();
		click(row(list.get(), R.id.rv_address, 1, 0).findViewById(R.id.tv_modify));
		AddNewAddressActivity edit = next(AddNewAddressActivity.class);
		assertEquals("Beijing", text(edit, R.id.et_addr));
		type(edit, R.id.et_mobile, "13900000003");
		click(edit.findViewById(R.id.btn_save));
		TestServer.waitFor(edit::isFinishing);
		assertEquals("13900000003", field("addresses", "user_id", "1003", "mobile"));

		list.pause().resume();
		// The name label joins name and mobile with two spaces, so waiting for the new mobile
		// proves the reload picked up the edit.
		TestServer.waitFor(() -> "Carol  13900000003".equals(text(row(list.get(), R.id.rv_address, 1, 0), R.id.tv_name)));
		click(row(list.get(), R.id.rv_address, 1, 0).findViewById(R.id.tv_delete));
		assertToast("删除成功");
		// One address record is still left on the server after this user's only address is
		// deleted.
		assertEquals(1, mServer.list("addresses").size());
		row(list.get(), R.id.rv_address, 0, 0);
	}

	@Test
	public void sendingTwoDollsMakesAWaybill() {
		ActivityController<MyChildActivity> child = launch(MyChildActivity.class, null);
		click(row(child.get(), R.id.recyclerView, 2, 0));
		click(row(child.get(), R.id.recyclerView, 2, 1));
		click(child.get().findViewById(R.id.btn_send));
		SendWawaAddressActivity send = next(SendWawaAddressActivity.class);
		// The ids of the two picked catches arrive as one comma-joined extra, with 502 before 501.
		assertEquals("502,501", send.getIntent().getStringExtra(SendWawaAddressActivity.sendNumber));
		View address = row(send, R.id.rv_address, 1, 0);
		// Confirming before an address is chosen shows the text59 toast and keeps the screen open.
		click(send.findViewById(R.id.sure));
		assertEquals(send.getString(R.string.text59), ShadowToast.getTextOfLatestToast());
		click(address);
		type(send, R.id.editText, "fragile");
		click(send.findViewById(R.id.sure));
		TestServer.waitFor(send::isFinishing);
		assertEquals(send.getString(R.string.text60), ShadowToast.getTextOfLatestToast());
		// Both shipped catches move to status 1.
		assertEquals("1 1", field("catches", "id", "501", "status") + " " + field("catches", "id", "502", "status"));

		child.pause().resume();
		// After resume the doll list is empty, because shipped catches no longer appear in it.
		row(child.get(), R.id.recyclerView, 0, 0);
		AllWaybillActivity bills = launch(AllWaybillActivity.class, null).get();
		// Two waybills are listed. The newest is at position 0 and shows the goods names, then the
		// recipient's name and mobile.
		View newest = row(bills, R.id.recyclerView, 2, 0);
		assertTrue(text(newest, R.id.tv_info).startsWith("Rabbit,Bear\nAlice 13800000001"));
		// The action on the older waybill confirms receipt. Its title then ends with 已收货, and the
		// server sets WB900 to status 2.
		click(row(bills, R.id.recyclerView, 2, 1).findViewById(R.id.tv_action));
		TestServer.waitFor(() -> text(row(bills, R.id.recyclerView, 2, 1), R.id.tv_title).endsWith("已收货"));
		assertEquals("2", field("waybills", "waybillno", "WB900", "status"));
	}

	private static View firstTab(MyGiftActivity g) {
		// A FragmentPagerAdapter tags each page as "android:switcher:<pager id>:<position>", so
		// this returns the view of page 0.
		return g.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":0").getView();
	}

	private static void confirm() {
		// Presses the positive button of the dialog shown most recently.
		click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
	}

	/**
	 * Picking the only gift sets the count to 1 and switches the send button to its active
	 * background. It then waits for the exchange count before pressing send.
	 */
	private static void pickFirstGiftAndSend(MyGiftActivity g) {
		click(row(firstTab(g), R.id.recyclerView, 1, 0));
		assertEquals("1", text(g, R.id.select_num));
		assertEquals(R.drawable.button_shape, shadowOf(g.findViewById(R.id.tv_send).getBackground()).getCreatedFromResId());
		TestServer.waitFor(() -> "1".equals(text(g, R.id.tv_exchange_num)));
		click(g.findViewById(R.id.tv_send));
	}

	@Test
	public void vipShipsPickedGiftsOthersAreAskedToRecharge() {
		MyGiftActivity g = launch(MyGiftActivity.class, null).get();
		// Before anything is picked, the send button is grey and cannot be clicked.
		assertEquals(R.drawable.shape_txt_30_grey, shadowOf(g.findViewById(R.id.tv_send).getBackground()).getCreatedFromResId());
		TestServer.waitFor(() -> "1".equals(text(g, R.id.tv_exchange_num)));
		assertFalse(g.findViewById(R.id.tv_send).isClickable());
		pickFirstGiftAndSend(g);
		DeliveryAddressActivity d = next(DeliveryAddressActivity.class);
		// The delivery screen receives gift order 801 as the item to ship.
		assertEquals("801", d.getIntent().getStringExtra("delivery_item"));
		click(row(d, R.id.rv_address, 1, 0));
		click(d.findViewById(R.id.sure));
		TestServer.waitFor(d::isFinishing);
		assertEquals("1", field("gift_orders", "id", "801", "status"));
		// Shipping adds a second waybill record, at index 1, whose goods are Blanket.
		assertTrue(mServer.list("waybills").get(1).toString().contains("\"goods\":\"Blanket\""));

		// User 1002 takes the same path but gets a dialog instead. Confirming it opens the coin
		// recharge screen.
		TestServer.login("1002");
		pickFirstGiftAndSend(launch(MyGiftActivity.class, null).get());
		confirm();
		nextStarted(MyCoinsActivity.class);
	}

	@Test
	public void anExchangedGiftShowsInMyGifts() {
		ActivityController<MyGiftActivity> c = launch(MyGiftActivity.class, null);
		// Waits until the first tab shows exactly one gift, so the later count of two is a real
		// change.
		row(firstTab(c.get()), R.id.recyclerView, 1, 0);
		click(c.get().findViewById(R.id.title_bar_right));
		ExchangeGitActivity e = next(ExchangeGitActivity.class);
		click(row(e, R.id.recyclerView, 2, 0));
		confirm();
		assertToast("兑换成功");
		// The exchange uses catch 501 only, setting it to 2, while 502 stays at 0.
		assertEquals("2 0", field("catches", "id", "501", "status") + " " + field("catches", "id", "502", "status"));
		c.pause().resume();
		// After resume the new gift Pillow is first of two rows.
		assertEquals("Pillow", text(row(firstTab(c.get()), R.id.recyclerView, 2, 0), R.id.tv_name));
	}
}
