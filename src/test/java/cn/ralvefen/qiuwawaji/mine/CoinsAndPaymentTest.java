/*
 * Exercises the coin screen, recharge orders through Alipay and WeChat, charge records and the
 * proxy recharge screens against the stub server. Tests run as user 1002 unless one logs in again.
 * list waits until a RecyclerView holds the expected count and its first row is bound. pay picks
 * the first amount, opens the payment dialog and confirms the chosen method. weChatAnswers
 * delivers a pay result to WXPayEntryActivity through the WeChat SDK. tearDown destroys launched
 * activities after each test.
 */
package cn.ralvefen.qiuwawaji.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.ralvefen.qiuwawaji.TestServer.click;
import static cn.ralvefen.qiuwawaji.TestServer.launch;
import static cn.ralvefen.qiuwawaji.TestServer.next;
import static cn.ralvefen.qiuwawaji.TestServer.text;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.TestServer;
import cn.ralvefen.qiuwawaji.mine.activity.ChargeRecordActivity;
import cn.ralvefen.qiuwawaji.mine.activity.LoveRecordActivity;
import cn.ralvefen.qiuwawaji.mine.activity.MyCoinsActivity;
import cn.ralvefen.qiuwawaji.mine.activity.ProxyDetailActivity;
import cn.ralvefen.qiuwawaji.mine.activity.ProxyRechargeActivity;
import cn.ralvefen.qiuwawaji.wxapi.WXPayEntryActivity;
import cn.ralvefen.stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CoinsAndPaymentTest {
	private StubServer mServer;

	@Before
	public void setUp() {
		mServer = TestServer.start();
		TestServer.login("1002");
	}

	@After
	public void tearDown() {
		TestServer.destroyActivities();
	}

	private static RecyclerView list(Activity a, int id, int count) {
		RecyclerView rv = a.findViewById(id);
		// Waits on a bound first row as well as the count, since callers read position 0 straight
		// away.
		TestServer.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count
				&& rv.findViewHolderForAdapterPosition(0) != null);
		return rv;
	}

	private static Dialog pay(MyCoinsActivity a, int method) {
		list(a, R.id.recyclerView_money, 3).findViewHolderForAdapterPosition(0).itemView.performClick();
		a.findViewById(R.id.btn_recharge).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(method).performClick();
		d.findViewById(R.id.sure).performClick();
		return d;
	}

	/** WeChat's app hands a pay response to the app's WXPayEntryActivity */
	private WXPayEntryActivity weChatAnswers(int errCode) {
		// The response is written into a bundle with the SDK's token key and message value, then
		// sent to this package's WXPayEntryActivity. The activity started by that send is
		// returned.
		PayResp resp = new PayResp();
		resp.errCode = errCode;
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
		args.targetClassName = WXPayEntryActivity.class.getName();
		args.bundle = new Bundle();
		resp.toBundle(args.bundle);
		args.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
		MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
		return next(WXPayEntryActivity.class);
	}

	@Test
	public void balanceChargeListAndAlipayStaysUnpaid() {
		MyCoinsActivity a = launch(MyCoinsActivity.class, null).get();
		// Balance 20 and first-charge amount 6 come from the stub for user 1002.
		TestServer.waitFor(() -> "20".equals(text(a.getWindow().getDecorView(), R.id.child_coin)));
		assertEquals("6", text(a.getWindow().getDecorView(), R.id.firstCharge_money));
		Dialog d = pay(a, R.id.zhifubao);
		// The Alipay attempt closes the dialog with alipay_fail. It leaves one order of 6 with
		// type 2 and status 0, and the balance stays 20 on the server and on screen.
		TestServer.waitFor(() -> !d.isShowing());
		assertEquals(a.getString(R.string.alipay_fail), ShadowToast.getTextOfLatestToast());
		JsonObject order = mServer.list("recharge_orders").get(0).getAsJsonObject();
		assertEquals("1002|6|2|0", order.get("user_id").getAsString() + "|" + order.get("money").getAsString() + "|"
				+ order.get("type").getAsString() + "|" + order.get("status").getAsString());
		assertEquals("20", mServer.find("users", "id", "1002").get("coin").getAsString());
		assertEquals("20", text(a.getWindow().getDecorView(), R.id.child_coin));

		a.findViewById(R.id.title_bar_right).performClick();
		ChargeRecordActivity records = next(ChargeRecordActivity.class);
		View row = list(records, R.id.recyclerView, 1).findViewHolderForAdapterPosition(0).itemView;
		// The charge record lists that order as unpaid.
		assertEquals("¥6 未支付", text(row, R.id.tv_info));
	}

	@Test
	public void weChatResultReachesTheCoinScreen() {
		MyCoinsActivity a = launch(MyCoinsActivity.class, null).get();
		Dialog d = pay(a, R.id.weixin);
		TestServer.waitFor(() -> mServer.list("recharge_orders").size() == 1);
		// WeChat orders carry type 1. The stored balance is then raised to 80 under the stub's
		// monitor so the screen's reload after the result can be seen.
		assertEquals("1", mServer.list("recharge_orders").get(0).getAsJsonObject().get("type").getAsString());
		synchronized (mServer) {
			mServer.find("users", "id", "1002").addProperty("coin", "80");
		}

		// errCode 0 finishes WXPayEntryActivity, reloads the balance to 80, toasts success and
		// closes the dialog. With -2 it still finishes, and after idling the failure toast shows.
		WXPayEntryActivity w = weChatAnswers(0);
		assertTrue(w.isFinishing());
		TestServer.waitFor(() -> "80".equals(text(a.getWindow().getDecorView(), R.id.child_coin)));
		assertEquals("微信支付成功", ShadowToast.getTextOfLatestToast());
		assertFalse(d.isShowing());

		assertTrue(weChatAnswers(-2).isFinishing());
		shadowOf(a.getMainLooper()).idle();
		assertEquals("微信支付失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void proxyRechargeSharesTheLinkAndShowsRulesAndRecords() {
		TestServer.login("1001");
		ProxyRechargeActivity a = launch(ProxyRechargeActivity.class, null).get();
		RecyclerView amounts = list(a, R.id.recyclerView_money, 2);
		// Pressing share before an amount is picked only toasts. After the second amount is
		// picked, a chooser wraps a share text ending with the recharge link for user 1001.
		click(a, R.id.btn_proxy_recharge);
		assertEquals("请选择金额", ShadowToast.getTextOfLatestToast());

		amounts.findViewHolderForAdapterPosition(1).itemView.performClick();
		click(a, R.id.btn_proxy_recharge);
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("rechange.html?pay_user_id=1001,Alice"));

		// The rules page loads HTML as data, and the title bar's right button opens
		// LoveRecordActivity with one record.
		click(a, R.id.tv_detail);
		WebView web = next(ProxyDetailActivity.class).findViewById(R.id.webView);
		TestServer.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("代充规则"));

		a.findViewById(R.id.title_bar_right).performClick();
		View row = list(next(LoveRecordActivity.class), R.id.recyclerView, 1).findViewHolderForAdapterPosition(0).itemView;
		assertEquals("Carol", text(row, R.id.tv_title));
	}
}
