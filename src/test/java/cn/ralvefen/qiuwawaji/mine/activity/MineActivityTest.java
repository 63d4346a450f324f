/*
 * Tests the profile home screen: the values it shows for two users, and which screen and request
 * code each row opens. Every test starts a fresh stub server, and open() logs a user in before
 * building the screen.
 */
package cn.ralvefen.qiuwawaji.mine.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.TestServer;

@RunWith(RobolectricTestRunner.class)
public class MineActivityTest {

	@Before
	public void setUp() {
		TestServer.start();
	}

	/**
	 * Builds the screen fully and waits until the coin label is non-empty, which marks the profile
	 * as loaded. It reads the package-private view fields directly.
	 */
	private MineActivity open(String userId) {
		TestServer.login(userId);
		MineActivity a = Robolectric.buildActivity(MineActivity.class).setup().get();
		TestServer.waitFor(() -> a.mTvMyCoins.length() > 0);
		return a;
	}

	@Test
	public void showsProfileWithCappedCounts() {
		MineActivity a = open("1001");
		assertEquals("Alice", a.mName.getText().toString());
		assertEquals("ID:1001", a.mID.getText().toString());
		assertEquals("VIP", a.mVip.getText().toString());
		assertEquals(R.mipmap.ic_lady, shadowOf(a.mSex.getDrawable()).getCreatedFromResId());
		assertEquals("2", a.mTvCatch.getText().toString());
		assertEquals("2", a.mTvMyWawa.getText().toString());
		assertEquals("500", a.mTvMyCoins.getText().toString());

		a = open("1003");
		assertEquals("Carol", a.mName.getText().toString());
		// A non-VIP user gets an empty VIP label.
		assertEquals("", a.mVip.getText().toString());
		// A coin balance above the display cap is shown as 9999+.
		assertEquals("9999+", a.mTvMyCoins.getText().toString());
	}

	@Test
	public void eachRowOpensItsScreen() {
		MineActivity a = open("1001");
		// Each entry holds a row id, the screen it should open and the request code.
		// Activity.startActivity goes through startActivityForResult with code -1, so -1 marks
		// rows that start a screen without asking for a result.
		Object[][] rows = {
				{R.id.image, MyInformaticaActivity.class, 1}, {R.id.nameorid, MyInformaticaActivity.class, 1},
				{R.id.tv_recharge, MyCoinsActivity.class, 1}, {R.id.ll_my_wawa, MyChildActivity.class, 1},
				{R.id.ll_my_bills, MyBillsActivity.class, -1}, {R.id.myPresent, MyGiftActivity.class, 1},
				{R.id.rl_market, ExchangeGitActivity.class, 1}, {R.id.rl_catch_record, GameRecordActivity.class, -1},
				{R.id.myInvitation, InvitationCodeActivity.class, 1}, {R.id.Address, AddressListActivity.class, -1},
				{R.id.allBills, AllWaybillActivity.class, 1}, {R.id.rl_new_notes, MyMessageActivity.class, -1},
				{R.id.setting, SystemSettingActivity.class, -1}, {R.id.feedback, SuggestionFeedbackActivity.class, -1}};
		for (Object[] row : rows) {
			a.findViewById((Integer) row[0]).performClick();
			// Runs any work the click posted before the started intent is read.
			shadowOf(getMainLooper()).idle();
			ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
			assertEquals(((Class<?>) row[1]).getName(), next.intent.getComponent().getClassName());
			assertEquals(row[2], next.requestCode);
		}
	}
}
