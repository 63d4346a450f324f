/*
 * Exercises the login flows against the stub server: phone login with a sent code, mail
 * registration, password reset, invitation codes, the welcome screen's agreement tick and the
 * agreement page. Two server-side checks call LoginNetWorkHttp directly. The code helper presses a
 * request button and reads the code the stub recorded for that account, so steps that need a code
 * call it before typing. After a login the tests check the stored token, the IM login user and
 * which activity started next.
 */
package cn.ralvefen.qiuwawaji.login;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.ralvefen.qiuwawaji.TestServer.assertToast;
import static cn.ralvefen.qiuwawaji.TestServer.click;
import static cn.ralvefen.qiuwawaji.TestServer.nextStarted;
import static cn.ralvefen.qiuwawaji.TestServer.type;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.imsdk.TIMManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.TestServer;
import cn.ralvefen.qiuwawaji.home.activity.HomeActivity;
import cn.ralvefen.qiuwawaji.login.activity.FinishPwdActivity;
import cn.ralvefen.qiuwawaji.login.activity.ForgetPwdActivity;
import cn.ralvefen.qiuwawaji.login.activity.InvitationActivity;
import cn.ralvefen.qiuwawaji.login.activity.MailLoginActivity;
import cn.ralvefen.qiuwawaji.login.activity.RegistActivity;
import cn.ralvefen.qiuwawaji.login.activity.UserKnowActivity;
import cn.ralvefen.qiuwawaji.login.activity.WelcomeLoginActivity;
import cn.ralvefen.qiuwawaji.login.bean.LoginBean;
import cn.ralvefen.qiuwawaji.utils.helper.UserHelper;
import cn.ralvefen.stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private StubServer mServer;

	@Before
	public void setUp() {
		mServer = TestServer.start();
	}

	/** asks for a code at the button and answers the code the server sent */
	private String code(Activity a, int button, String account) {
		// Sending is asynchronous, so the helper waits until the stub's codes map, keyed by the
		// typed account, holds an entry.
		click(a, button);
		TestServer.waitFor(() -> mServer.codes.containsKey(account));
		return mServer.codes.get(account);
	}

	@Test
	public void phoneLoginWithTheSentCodeOpensHomeAndLogsInToIm() {
		MailLoginActivity a = Robolectric.buildActivity(MailLoginActivity.class).setup().get();
		type(a, R.id.edit_phone, "13800000001");
		String code = code(a, R.id.tv_get_code, "13800000001");
		TextView button = a.findViewById(R.id.tv_get_code);
		// Requesting a code disables the button with a 60-second countdown. Idling the main looper
		// for 61 seconds ends it, which re-enables the button and restores its label.
		TestServer.waitFor(() -> !button.isEnabled());
		assertEquals("60秒后重发", button.getText().toString());
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertTrue(button.isEnabled());
		assertEquals(a.getString(R.string.login_get_code), button.getText().toString());

		type(a, R.id.edit_code, code);
		click(a, R.id.btn_login);
		nextStarted(HomeActivity.class);
		assertEquals("token-alice", UserHelper.get().getToken());
		assertEquals("u1001", TIMManager.getInstance().getLoginUser());
		// The used code must be gone from the stub's map after login.
		assertFalse(mServer.codes.containsKey("13800000001"));
	}

	@Test
	public void phoneLoginToastsShortPhoneEmptyCodeAndTheServersMessage() {
		MailLoginActivity a = Robolectric.buildActivity(MailLoginActivity.class).setup().get();
		// Ten digits are refused as too short (toast_txt_1), and an empty code gets toast_txt_5. A
		// wrong code shows the server's message, starts no activity and leaves the token empty.
		type(a, R.id.edit_phone, "1380000000");
		type(a, R.id.edit_code, "123456");
		click(a, R.id.btn_login);
		assertToast(a.getString(R.string.toast_txt_1));
		type(a, R.id.edit_phone, "13800000001");
		type(a, R.id.edit_code, "");
		click(a, R.id.btn_login);
		assertToast(a.getString(R.string.toast_txt_5));
		type(a, R.id.edit_code, "000000");
		click(a, R.id.btn_login);
		assertToast("wrong code or password");
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals("", UserHelper.get().getToken());
	}

	@Test
	public void mailRegistrationLogsInAndReportsTheLanguage() {
		RegistActivity a = Robolectric.buildActivity(RegistActivity.class).setup().get();
		type(a, R.id.mail, "dave@example.com");
		type(a, R.id.password, "dave123");
		type(a, R.id.code, code(a, R.id.getCode, "dave@example.com"));
		click(a, R.id.regist);
		nextStarted(InvitationActivity.class);
		JsonObject dave = mServer.find("users", "user_email", "dave@example.com");
		assertEquals("dave123", dave.get("user_pass").getAsString());
		// The app's token and IM user must match the new account's stored token and tim_uid.
		assertEquals(dave.get("token").getAsString(), UserHelper.get().getToken());
		assertEquals(dave.get("tim_uid").getAsString(), TIMManager.getInstance().getLoginUser());
		// The language setting reaches the server after registration, so the test waits for lan to
		// become 2.
		TestServer.waitFor(() -> dave.getAsJsonObject("user_setting").get("lan").getAsInt() == 2);
	}

	@Test
	public void forgottenPasswordSetsANewOneThatLogsIn() {
		ForgetPwdActivity f = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
		// The reset screen takes a phone number in its mail field, and the new password is stored
		// on user 1002.
		type(f, R.id.mail, "13800000002");
		type(f, R.id.new_password, "bob-new");
		type(f, R.id.code, code(f, R.id.getCode, "13800000002"));
		click(f, R.id.sure);
		nextStarted(FinishPwdActivity.class);
		assertEquals("bob-new", mServer.find("users", "id", "1002").get("user_pass").getAsString());

		FinishPwdActivity done = Robolectric.buildActivity(FinishPwdActivity.class).setup().get();
		click(done, R.id.back);
		nextStarted(MailLoginActivity.class);
		MailLoginActivity a = Robolectric.buildActivity(MailLoginActivity.class).setup().get();
		type(a, R.id.edit_phone, "13800000002");
		// The password goes in the code field. This account lands on InvitationActivity, not
		// HomeActivity.
		type(a, R.id.edit_code, "bob-new");
		click(a, R.id.btn_login);
		nextStarted(InvitationActivity.class);
		assertEquals("u1002", TIMManager.getInstance().getLoginUser());
	}

	@Test
	public void invitationCodeIsExchangedEmptyToastsTitleSkips() {
		TestServer.login("1002");
		InvitationActivity a = Robolectric.buildActivity(InvitationActivity.class).setup().get();
		// An empty code toasts text50. A valid one toasts toast_txt_11, opens HomeActivity and
		// marks user 1002 with is_code 1 and invited_by 1001.
		click(a, R.id.exchange);
		assertToast(a.getString(R.string.text50));
		type(a, R.id.num, "AL1001");
		click(a, R.id.exchange);
		assertToast(a.getString(R.string.toast_txt_11));
		nextStarted(HomeActivity.class);
		JsonObject bob = mServer.find("users", "id", "1002");
		assertEquals("1", bob.get("is_code").getAsString());
		assertEquals("1001", bob.get("invited_by").getAsString());

		InvitationActivity skip = Robolectric.buildActivity(InvitationActivity.class).setup().get();
		((TitleBar) skip.findViewById(R.id.titleBar)).rightText.performClick();
		nextStarted(HomeActivity.class);
	}

	@Test
	public void welcomeLoginWeChatAgreementAndTick() {
		WelcomeLoginActivity a = Robolectric.buildActivity(WelcomeLoginActivity.class).setup().get();
		// With the tick on at start, WeChat login toasts text82, the detail link opens
		// UserKnowActivity and phone login opens MailLoginActivity.
		click(a, R.id.weChat_login);
		assertToast(a.getString(R.string.text82));
		click(a, R.id.tv_detail);
		nextStarted(UserKnowActivity.class);
		click(a, R.id.tv_phone_login);
		nextStarted(MailLoginActivity.class);

		// Clicking clears the tick. After that, each of the three login buttons toasts check_agree
		// and none starts an activity.
		click(a, R.id.img_tick);
		assertFalse(a.findViewById(R.id.img_tick).isSelected());
		click(a, R.id.tv_phone_login);
		assertToast(a.getString(R.string.check_agree));
		// Clears Robolectric's recorded toasts so the next check cannot pass on the previous
		// check_agree toast.
		ShadowToast.reset();
		click(a, R.id.weChat_login);
		assertToast(a.getString(R.string.check_agree));
		ShadowToast.reset();
		click(a, R.id.order_login);
		assertToast(a.getString(R.string.check_agree));
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void agreementShowsTheServersHtml() {
		UserKnowActivity a = Robolectric.buildActivity(UserKnowActivity.class).setup().get();
		WebView web = a.findViewById(R.id.webView);
		// The agreement HTML is fetched before it is loaded as data, so the test waits for the
		// load call.
		TestServer.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h3>User agreement</h3>"));
	}

	/** the server once let an empty password in (accounts made by a code have none) and matched an empty account to a mail account */
	@Test
	public void serverRefusesAnEmptyPasswordOrAccount() {
		LoginNetWorkHttp http = LoginNetWorkHttp.get();
		// A new phone account made from a sent code comes back with is_code "0". Logging in to it
		// with an empty password must fail with ErrorMsgException.
		LoginBean phone = http.rxMailLogin("13900000009", mServer.sendCode("13900000009")).blockingFirst();
		assertEquals("0", phone.data.is_code);
		http.rxMailLogin("13900000009", "").test().assertError(ErrorMsgException.class);
		// A one-element array lets the anonymous callback store whichever result arrives. The wait
		// passes only on success.
		Object[] reg = {null};
		http.mailRegist("eve@example.com", "eve123", mServer.sendCode("eve@example.com"), new HttpProtocol.Callback<LoginBean>() {
			@Override
			public void onSuccess(LoginBean bean) {
				reg[0] = bean;
			}

			@Override
			public void onFailed(int code, ErrorMsgException e) {
				reg[0] = e;
			}
		});
		TestServer.waitFor(() -> reg[0] instanceof LoginBean);
		// Even with a mail account registered, an empty account name must be refused.
		http.rxMailLogin("", "eve123").test().assertError(ErrorMsgException.class);
	}
}
