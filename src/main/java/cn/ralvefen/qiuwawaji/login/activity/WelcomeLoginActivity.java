/*
 * Login entry screen that gates WeChat and phone login behind an agreement tick, runs WeChat OAuth
 * and a profile fetch through the share SDK, then trades that profile for an app session in two
 * chained requests. The one auth listener is called twice. The first call comes when authorization
 * finishes, and it asks for platform info. The second call brings that info, and it passes the
 * profile to WxLoging. On success the user and token are stored and the screen routes to the
 * invitation or home screen, and a quick double back press ends the whole process through
 * onDestroy.
 */
package cn.ralvefen.qiuwawaji.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.utils.LogPlus;
import cn.ralvefen.commonlibrary.utils.rx.SuccessFailureAction;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.base.activity.BaseActivity;
import cn.ralvefen.qiuwawaji.home.activity.HomeActivity;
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

/**
 * - 欢迎登录
 */
public class WelcomeLoginActivity extends BaseActivity {
    @BindView(R.id.tv_phone_login)
    TextView mTvPhoneLogin;
    @BindView(R.id.order_login)
    TextView mOrderLogin;
    @BindView(R.id.weChat_login)
    LinearLayout mWeChatLogin;
    @BindView(R.id.img_tick)
    ImageView mImgTick;
    @BindView(R.id.tv_detail)
    TextView mTextView;
    /**
     * Time in ms of the last back press that showed the exit hint; it starts at 0, so the first
     * press always shows the hint.
     */
    private long exittime = 0;


    /**
     * Set only by a second quick back press, and read in onDestroy to end the whole process rather
     * than just this activity.
     */
    private boolean mForceExit;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_welcome_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mForceExit = false;//强制退出
        // Starts with the agreement ticked, so the login buttons work without tapping the tick
        // first.
        mImgTick.setSelected(true);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the double back press ends the process; other finishes, such as after a successful
        // login, leave it running.
        if (mForceExit)
            System.exit(0);
    }

    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
        setDarkTheme();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK; without this the OAuth flow started in
        // onViewClicked would not report back to umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            LogPlus.e("授权开始");
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
            if (action == 0) {
                //授权完成，获取资料
                UMShareAPI.get(getActivity()).getPlatformInfo(getActivity(), share_media, umAuthListener);
            } else if (action == 2) {//资料
                // Only the keys are logged, never the values.
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    LogPlus.e("第三方数据 = Key = " + entry.getKey());
                }

                // Profiles from any other platform are ignored, so no app login starts for them.
                if (share_media == SHARE_MEDIA.WEIXIN) {//微信
                    WxLoging(map.get("openid"), map.get("profile_image_url"), map.get("screen_name"), map.get("gender"));
                }
            }

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
            // An error whose message contains "2008" gets a fixed localized toast; any other error
            // shows its raw message.
            if (throwable.getMessage().contains("2008")) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.text82), Toast.LENGTH_SHORT).show();
            }else {
                showToast(throwable.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int action) {
            Toast.makeText(getApplicationContext(), "Authorize cancel",
                    Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Maps the gender text to a code: a sex equal to the man string gives "1" and the woman string
     * gives "2". Anything else, including null (Objects.equals tolerates it), stays "0". The
     * LoginBean from the first request feeds rxImLogin, so the second login runs only after the
     * first emits, and its result is what onSuccess receives. The requests are subscribed on the
     * io scheduler and the callbacks run on the main thread.
     */
    private void WxLoging(String openid, String profile_image_url, String name, String sex) {
        String gender = "0";
        showWaitingDialog(getString(R.string.toast_txt_7), false);
        if (Objects.equals(sex, getString(R.string.man))) {
            gender = "1";
        }
        if (Objects.equals(sex, getString(R.string.woman))) {
            gender = "2";
        }
        showWaitingDialog(getString(R.string.toast_txt_7), true);
        LoginNetWorkHttp.get().rxWechatLogin(openid, profile_image_url, name, gender)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<LoginBean, ObservableSource<LoginBean>>() {
                    @Override
                    public ObservableSource<LoginBean> apply(@NonNull LoginBean loginBean) throws Exception {
                        return LoginNetWorkHttp.get().rxImLogin(loginBean);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SuccessFailureAction<LoginBean>() {
                    @Override
                    public void onSuccess(LoginBean loginBean) {
                        dismissWaitingDialog();
                        UserHelper.get().saveUserInfo(loginBean);
                        showToast(getString(R.string.toast_txt_8));
                        UserHelper.get().saveToken(loginBean.data.token);

                        if (UserHelper.get().isInviteEnable()) {
                            // With invites enabled, is_code "0" opens the invitation screen and
                            // "1" goes home; any other value leaves the user here with the dialog
                            // already closed.
                            switch (loginBean.data.is_code) {
                                case "0":
                                    startActivity(InvitationActivity.class);
                                    finish();

                                    break;
                                case "1":
                                    startActivity(HomeActivity.class);
                                    finish();
                                    break;
                                default:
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

    @OnClick({R.id.tv_phone_login, R.id.order_login, R.id.weChat_login, R.id.tv_detail, R.id.img_tick})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.weChat_login:
                // Both WeChat buttons and phone login require the tick; the user-notice link and
                // the tick itself do not.
                if (mImgTick.isSelected()) {
                    UMShareAPI.get(getActivity()).doOauthVerify(this, SHARE_MEDIA.WEIXIN.toSnsPlatform().mPlatform, umAuthListener);
                } else {
                    showOneToast(R.string.check_agree);
                }
                break;
            case R.id.img_tick:
                mImgTick.setSelected(!mImgTick.isSelected());
                break;
            case R.id.tv_phone_login:
                if (mImgTick.isSelected()) {
                    startActivity(MailLoginActivity.class);
                } else {
                    showOneToast(R.string.check_agree);
                }
                break;
            case R.id.order_login:

                if (mImgTick.isSelected()) {
                    // Same WeChat authorization as weChat_login.
                    UMShareAPI.get(getActivity()).doOauthVerify(this, SHARE_MEDIA.WEIXIN.toSnsPlatform().mPlatform, umAuthListener);
                } else {
                    showOneToast(R.string.check_agree);
                }
                break;
            case R.id.tv_detail:
                //用户须知
                startActivity(UserKnowActivity.class);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            // Super is skipped for back, so the default back handling never runs and only exit()
            // can close the screen.
            return false;
        }
        return super.onKeyDown(keyCode, event);

    }

    private void exit() {
        // Example: with exittime 0, a press at 10000 ms has a gap over 2000, so it shows the hint
        // and stores 10000. A next press at 11500 ms has a gap of 1500, so it sets mForceExit and
        // finishes.
        if ((System.currentTimeMillis() - exittime) > 2000) {
            showToast(getString(R.string.toast_txt_9));
            exittime = System.currentTimeMillis();
        } else {
            mForceExit = true;
            finish();
        }
    }


}
