/*
 * Signs a user in with a phone number and a verification code requested for that number, or
 * through WeChat via the UMeng social SDK. Both sign-in paths run the server login and then an IM
 * login on an IO thread. They then switch to the main thread to store the token and user info and
 * open either the invitation screen or the home screen. A code request that the server accepts
 * starts a 60-second countdown on the code button. Two back presses within two seconds log out
 * and, through the mForceExit flag read in onDestroy, end the process.
 */
package cn.ralvefen.qiuwawaji.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.utils.LogPlus;
import cn.ralvefen.commonlibrary.utils.ToastUtil;
import cn.ralvefen.commonlibrary.utils.rx.SuccessFailureAction;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.base.BaseBean;
import cn.ralvefen.qiuwawaji.base.activity.BaseActivity;
import cn.ralvefen.qiuwawaji.home.activity.HomeActivity;
import cn.ralvefen.qiuwawaji.home.widget.MyCountDownTimer;
import cn.ralvefen.qiuwawaji.login.LoginNetWorkHttp;
import cn.ralvefen.qiuwawaji.login.bean.LoginBean;
import cn.ralvefen.qiuwawaji.utils.helper.UserHelper;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.Objects;

public class MailLoginActivity extends BaseActivity {


    @BindView(R.id.edit_phone)
    EditText mEditPhone;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.edit_code)
    EditText mEditCode;
    @BindView(R.id.btn_login)
    Button mBtnLogin;

    @BindView(R.id.weiXin_login)
    ImageView mWeiXinLogin;

    /**
     * Time in ms of the last back press that showed the exit hint. It starts at 0, so the first
     * press always shows the hint, because the current time is far more than 2000 ms past 0.
     */
    private long exitTime = 0;
    /**
     * Set only by exit() just before finish(); onDestroy then calls System.exit(0), so the whole
     * process ends rather than only this screen.
     */
    private boolean mForceExit;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_mail_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each creation starts with no pending forced exit; only exit() sets the flag to true.
        mForceExit = false;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // True only after the user confirms with a second back press, so a normal finish after
        // login leaves the process running.
        if (mForceExit) {
            System.exit(0);
        }
    }

    @Override
    protected void beforeSetContentView() {
        // Window features must be requested before any content is set, which is why this runs in
        // the hook before setContentView rather than in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.
                LayoutParams.FLAG_FULLSCREEN);
        super.beforeSetContentView();
    }


    @OnClick({R.id.tv_get_code, R.id.btn_login, R.id.weiXin_login})
    public void onViewClicked(View view) {
        // Each clickable view gets one action. The code text requests a code, the button submits
        // the login, and the WeChat icon asks UMeng for the WeChat profile, whose result comes
        // back through umAuthListener.
        switch (view.getId()) {
            case R.id.tv_get_code:
                getCode();
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.weiXin_login:
                UMShareAPI.get(getActivity()).getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, umAuthListener);
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // The number must be exactly 11 characters; for example, 10 or 12 characters shows
        // toast_txt_1 and sends nothing. Only the length is checked, not whether the characters
        // are digits.
        if (mEditPhone.getText().toString().length() != 11) {
            showToast(getString(R.string.toast_txt_1));
        } else {
            String mPhone = mEditPhone.getText().toString();
            showWaitingDialog(getString(R.string.toast_txt_2), true);
            LoginNetWorkHttp.get().getPhoneRegistCode(mPhone, new HttpProtocol.Callback<BaseBean>() {
                @Override
                public void onSuccess(BaseBean baseBean) {
                    // The countdown starts only after the server accepts the request: 60000 ms in
                    // total, ticking every 1000 ms on the code text view.
                    MyCountDownTimer myCountDownTimer = new MyCountDownTimer(mTvGetCode, 60000, 1000);
                    myCountDownTimer.start();
                    dismissWaitingDialog();
                }

                @Override
                public void onFailed(int code, ErrorMsgException e) {
                    dismissWaitingDialog();
                    showToast(e.getMessage());
                }
            });
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards every activity result to UMShareAPI so that the WeChat authorization started in
        // onViewClicked can complete and reach umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);


    }

    /**
     * Receives the UMeng callbacks for the WeChat profile request. onComplete drives the login,
     * and the other callbacks only report to the user.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            LogPlus.e("授权开始");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            switch (action) {
                // Action 0 issues getPlatformInfo again with the same platform and listener; only
                // action 2 goes on to the server login.
                case 0:
                    UMShareAPI.get(getActivity()).getPlatformInfo(getActivity(), platform, umAuthListener);
                    break;
                case 2:
                    // Only WeChat is handled. The profile map's openid, profile_image_url,
                    // screen_name and gender values become the login arguments, and other
                    // platforms do nothing.
                    if (platform == SHARE_MEDIA.WEIXIN) {
                        WxLoging(data.get("openid"), data.get("profile_image_url"), data.get("screen_name"), data.get("gender"));
                    }
                    break;
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // When the SDK error message contains "2008", the localized text82 string is shown
            // instead of the raw text; any other error shows its message as is.
            if (t.getMessage().contains("2008")) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.text82), Toast.LENGTH_SHORT).show();
            } else {
                showToast(t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "授权关闭", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Maps the profile gender to the server's code, logs in through WeChat and then the IM
     * service, and routes the user the same way as login().
     */
    private void WxLoging(String openid, String profile_image_url, String name, String gender) {
        showWaitingDialog(getString(R.string.toast_txt_7), false);

        // "0" is the default for a null or unrecognised gender. It becomes "1" only when the
        // gender equals the R.string.man text and "2" only for R.string.woman. For example, a null
        // gender stays "0", because Objects.equals accepts null.
        String sex = "0";
        if (Objects.equals(gender, getString(R.string.man))) {
            sex = "1";
        }
        if (Objects.equals(gender, getString(R.string.woman))) {
            sex = "2";
        }


        // The WeChat login and the IM login run in sequence on an IO thread through flatMap. The
        // IM step receives the LoginBean from the first call, and a failure in either step reaches
        // onFailure. Results are delivered on the main thread for UI work.
        LoginNetWorkHttp.get().rxWechatLogin(openid, profile_image_url, name, sex)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<LoginBean, ObservableSource<LoginBean>>() {
                    @Override
                    public ObservableSource<LoginBean> apply(@NonNull LoginBean loginBean) throws Exception {
                        //注册腾讯IM
                        return LoginNetWorkHttp.get().rxImLogin(loginBean);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SuccessFailureAction<LoginBean>() {
                    @Override
                    public void onSuccess(LoginBean loginBean) {
                        dismissWaitingDialog();

                        // User info and the token are stored before any screen is started and
                        // before this one finishes.
                        UserHelper.get().saveUserInfo(loginBean);
                        showToast(getString(R.string.toast_txt_8));

                        UserHelper.get().saveToken(loginBean.data.token);

                        // With invitations enabled, is_code "0" opens the invitation screen and
                        // "1" the home screen; any other value starts nothing and leaves this
                        // screen open. With invitations disabled, the user always goes home.
                        if (UserHelper.get().isInviteEnable()) {
                            switch (loginBean.data.is_code) {
                                case "0":
                                    startActivity(InvitationActivity.class);
                                    finish();
                                    break;
                                case "1":
                                    startActivity(HomeActivity.class);
                                    finish();
                                    break;
                            }
                        } else {
                            startActivity(HomeActivity.class);
                            finish();
                        }


                    }

                    @Override
                    public void onFailure(ErrorMsgException e) {
                        showToast(e.getMessage());
                        dismissWaitingDialog();
                    }
                });


    }

    /**
     * 登录
     */
    private void login() {
        String mPhone = mEditPhone.getText().toString();
        String mCode = mEditCode.getText().toString();

        // Uses the same 11-character rule as getCode and checks it before the code, so a bad
        // number is reported first; an empty code then shows toast_txt_5.
        if (mEditPhone.getText().toString().length() != 11) {
            showToast(getString(R.string.toast_txt_1));
        } else if (TextUtils.isEmpty(mCode)) {
            ToastUtil.show(this, getString(R.string.toast_txt_5));
        } else {
            showWaitingDialog(getString(R.string.toast_txt_7), true);
            // The phone number and code go to rxMailLogin, and the IM login is chained with
            // flatMap. Both run on the IO scheduler, and the results return on the main thread.
            LoginNetWorkHttp.get().rxMailLogin(mPhone, mCode).subscribeOn(Schedulers.io()).flatMap(new Function<LoginBean, ObservableSource<LoginBean>>() {
                @Override
                public ObservableSource<LoginBean> apply(@NonNull LoginBean loginBean) throws Exception {
                    //注册腾讯IM
                    return LoginNetWorkHttp.get().rxImLogin(loginBean);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new SuccessFailureAction<LoginBean>() {
                @Override
                public void onSuccess(LoginBean loginBean) {
                    dismissWaitingDialog();

                    // The token and user info are saved before navigation, which follows the same
                    // is_code routing as the WeChat path, with no success toast here.
                    UserHelper.get().saveToken(loginBean.data.token);
                    UserHelper.get().saveUserInfo(loginBean);
                    if (UserHelper.get().isInviteEnable()) {
                        switch (loginBean.data.is_code) {
                            case "0":
                                startActivity(InvitationActivity.class);
                                finish();
                                break;
                            case "1":
                                startActivity(HomeActivity.class);
                                finish();
                                break;
                        }
                    } else {
                        startActivity(HomeActivity.class);
                        finish();
                    }
                }

                @Override
                public void onFailure(ErrorMsgException e) {
                    dismissWaitingDialog();
                    showToast(e.getMessage());
                }
            });
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is sent to exit() and super is skipped, so a single press never closes the screen;
        // other keys keep the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    private void exit() {
        // Two presses within 2000 ms exit the app. For example, a press at time t shows
        // toast_txt_9 and stores t. A second press at t+1500 logs out and finishes, while one at
        // t+2500 only shows the hint again and restarts the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            showToast(getString(R.string.toast_txt_9));
            exitTime = System.currentTimeMillis();
        } else {

            // Logs out before finishing, and the flag makes onDestroy end the process after this
            // activity is destroyed.
            UserHelper.get().logout();
            mForceExit = true;
            finish();
        }
    }


}
