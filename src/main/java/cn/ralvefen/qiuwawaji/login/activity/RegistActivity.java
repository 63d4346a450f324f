/*
 * Registers an account from a mail address, a password and a verification code, then signs in
 * straight away with the same mail and password. A code request sends the mail with type 1 and,
 * once the server accepts it, runs a 60-second countdown on the code text. After registration
 * succeeds, login() runs the mail login and the chained IM login on an IO thread, then stores the
 * token and user info on the main thread. It also reports a language choice taken from the device
 * locale and opens the invitation or home screen. The eye icon toggles password visibility, and
 * the login link restarts the task at MailLoginActivity.
 */
package cn.ralvefen.qiuwawaji.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.utils.ToastUtil;
import cn.ralvefen.commonlibrary.utils.rx.SuccessFailureAction;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.base.BaseBean;
import cn.ralvefen.qiuwawaji.base.activity.BaseActivity;
import cn.ralvefen.qiuwawaji.home.activity.HomeActivity;
import cn.ralvefen.qiuwawaji.home.widget.MyCountDownTimer;
import cn.ralvefen.qiuwawaji.login.LoginNetWorkHttp;
import cn.ralvefen.qiuwawaji.login.bean.LoginBean;
import cn.ralvefen.qiuwawaji.mine.network.MineNetWorkHttp;
import cn.ralvefen.qiuwawaji.utils.helper.UserHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class RegistActivity extends BaseActivity {


    @BindView(R.id.profile_image)
    CircleImageView mProfileImage;
    @BindView(R.id.mail)
    EditText mMail;
    @BindView(R.id.password)
    EditText mPassword;
    @BindView(R.id.islook)
    ImageView mIslook;
    @BindView(R.id.code)
    EditText mCode;
    @BindView(R.id.getCode)
    TextView mGetCode;
    @BindView(R.id.regist)
    Button mRegist;
    @BindView(R.id.login)
    TextView mLogin;
    /**
     * Starts true (the password is masked), so the first tap shows it. Each later tap
     * switches between plain and masked text.
     */
    private boolean isopen = true;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_regist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
        // The dark theme is applied after the base hook runs, still before the content is set.
        setDarkTheme();
    }


    @OnClick({R.id.getCode, R.id.islook, R.id.regist, R.id.login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.getCode:
                if (mMail.getText().toString().length() == 0) {
                    showToast(getString(R.string.toast_txt_1));
                } else if (mMail.getText().toString().length() < 6) {
                    showToast(getString(R.string.toast_txt_0));
                } else {
                    String getcode = mMail.getText().toString();

                    showWaitingDialog(getString(R.string.toast_txt_2), true);
                    // The mail and the type value 1 go to getCode as given; the countdown on
                    // mGetCode starts only on success, and a failure shows the server message.
                    LoginNetWorkHttp.get().getCode(getcode, 1, new HttpProtocol.Callback<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean baseBean) {
                            MyCountDownTimer myCountDownTimer = new MyCountDownTimer(mGetCode, 60000, 1000);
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
                break;
            case R.id.islook:
                // isopen true means the text is masked. HideReturnsTransformationMethod then shows
                // it in plain text and selects the icon, while the else branch masks it again with
                // PasswordTransformationMethod.
                if (isopen) {
                    mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mIslook.setSelected(true);
                    isopen = false;
                } else {
                    mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mIslook.setSelected(false);
                    isopen = true;
                }

                break;


            case R.id.regist:
                String mail = mMail.getText().toString();
                String password = mPassword.getText().toString();
                String code = mCode.getText().toString();

                // Checks run in the order mail, password, code, then mail length, so only the
                // first problem is shown. For example, an empty password and an empty code report
                // only the password.
                if (mail.isEmpty()) {
                    showToast(getString(R.string.toast_txt_3));
                } else if (password.isEmpty()) {
                    showToast(getString(R.string.toast_txt_4));
                } else if (code.isEmpty()) {
                    showToast(getString(R.string.toast_txt_5));
                } else if (mail.length() < 6) {
                    showToast(getString(R.string.toast_txt_0));
                } else {
                    // The LoginBean returned by registration is not used. Success calls login()
                    // instead, which reads the mail and password fields again, checks them again
                    // and signs in.
                    showWaitingDialog(getString(R.string.toast_txt_6), false);

                    LoginNetWorkHttp.get().mailRegist(mail, password, code, new HttpProtocol.Callback<LoginBean>() {
                        @Override
                        public void onSuccess(LoginBean registBean) {
                            dismissWaitingDialog();
                            login();
                        }

                        @Override
                        public void onFailed(int code, ErrorMsgException e) {
                            dismissWaitingDialog();
                            showToast(e.getMessage());
                        }
                    });
                }


                break;
            case R.id.login:
                Intent intent1 = new Intent(this, MailLoginActivity.class);
                // NEW_TASK combined with CLEAR_TASK removes every activity in the current task
                // before MailLoginActivity starts, so Back from there does not return to this
                // screen.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent1);
                finish();
                break;
        }
    }


    /**
     * 登录
     */
    private void login() {
        String mail = mMail.getText().toString();
        String password = mPassword.getText().toString();

        // Uses the same mail and password rules as the register button, without the code, and
        // reports problems through ToastUtil instead of showToast.
        if (TextUtils.isEmpty(mail)) {
            ToastUtil.show(this, getString(R.string.toast_txt_3));
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.show(this, getString(R.string.toast_txt_4));
        } else if (mail.length() < 6) {
            ToastUtil.show(this, getString(R.string.toast_txt_0));
        } else {
            showWaitingDialog(getString(R.string.toast_txt_7), true);
            // The password is passed as rxMailLogin's second argument. The IM login is chained
            // through flatMap on the IO scheduler, and the results return on the main thread.
            LoginNetWorkHttp.get().rxMailLogin(mail, password)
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
                            UserHelper.get().saveToken(loginBean.data.token);
                            UserHelper.get().saveUserInfo(loginBean);
                            // The country of the current configuration locale picks the language
                            // type: "CN" sends "1", and any other country sends "2". The request
                            // is not awaited, so navigation follows at once.
                            switch (getResources().getConfiguration().locale.getCountry()) {
                                case "CN":
                                    changeLanguage("1");
                                    break;
                                default:
                                    changeLanguage("2");
                                    break;
                            }
                            // Routing matches MailLoginActivity. With invitations enabled, is_code
                            // "0" opens InvitationActivity, "1" opens HomeActivity and other
                            // values start nothing; otherwise HomeActivity opens.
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

    /**
     * Sends the language type to the server. Success is ignored and a failure only shows the
     * message, so login and navigation never wait on this call or depend on it.
     */
    public void changeLanguage(String type) {
        MineNetWorkHttp.get().changeLangue(type, new HttpProtocol.Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean transBean) {

            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                showToast(e.getMessage());
            }
        });
    }


}
