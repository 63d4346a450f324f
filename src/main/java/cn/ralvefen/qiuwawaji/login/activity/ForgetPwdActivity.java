/*
 * Lets a user reset a password by requesting a verification code, then sending the account, new
 * password and code. The send-code button posts with type 2 (forget_password) and, on success
 * only, starts a 60-second countdown on that button. The confirm button checks its three fields
 * locally before calling mailForgetPwd, and on success it moves to FinishPwdActivity. A third
 * button toggles whether the new password is shown as plain text.
 */
package cn.ralvefen.qiuwawaji.login.activity;

import android.os.Bundle;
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
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.base.BaseBean;
import cn.ralvefen.qiuwawaji.base.activity.BaseActivity;
import cn.ralvefen.qiuwawaji.home.widget.MyCountDownTimer;
import cn.ralvefen.qiuwawaji.login.LoginNetWorkHttp;

/**
 * 忘记密码
 * Edit：邮箱忘记密码
 */
public class ForgetPwdActivity extends BaseActivity {


    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.mail)
    EditText mMail;
    @BindView(R.id.new_password)
    EditText mNewPassword;
    @BindView(R.id.code)
    EditText mCode;
    @BindView(R.id.sure)
    Button mSure;
    @BindView(R.id.getCode)
    TextView mGetCode;
    @BindView(R.id.islook)
    ImageView mIslook;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_forget_pwd;
    }

    /**
     * True while the new password is masked, so the first tap on the eye icon reveals it.
     */
    private boolean isopen = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
    }

    @OnClick({R.id.sure, R.id.getCode, R.id.islook})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.sure:
                String mail = mMail.getText().toString();
                String password = mNewPassword.getText().toString();
                String code = mCode.getText().toString();
                // The account must be exactly 11 characters; anything else shows a toast and sends
                // no request.
                if (mail.length() != 11){
                    showToast(getString(R.string.toast_txt_1));
                    return;
                }
                if (password.isEmpty()){
                    showToast(getString(R.string.toast_txt_4));
                    return;
                }
                if (code.isEmpty()){
                    showToast(getString(R.string.toast_txt_5));
                    return;
                }
                LoginNetWorkHttp.get().mailForgetPwd(mail, password, code, new HttpProtocol.Callback<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        // Finishing here means Back on the confirmation screen does not return to
                        // a form that has already been submitted.
                        startActivity(FinishPwdActivity.class);
                        finish();
                    }

                    @Override
                    public void onFailed(int code, ErrorMsgException e) {
                        showToast(e.getMessage());
                    }
                });
                break;
            case R.id.getCode:
                // Same 11-character check as on confirm, so a code is never requested for input
                // that confirm would reject.
                if(mMail.getText().toString().length() != 11){
                    showToast(getString(R.string.toast_txt_1));
                    return;
                }
                String getcode = mMail.getText().toString();
                // The waiting dialog is dismissed in both callbacks, so it closes whether the
                // request succeeds or fails.
                showWaitingDialog(getString(R.string.toast_txt_2),true);
                LoginNetWorkHttp.get().getCode(getcode, 2, new HttpProtocol.Callback<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        // Starts only after the server accepts the request: 60,000 ms in total
                        // with 1,000 ms steps on the code button.
                        MyCountDownTimer myCountDownTimer = new MyCountDownTimer(mGetCode, 60000, 1000);
                        myCountDownTimer.start();
                        showToast(baseBean.msg);
                        dismissWaitingDialog();
                    }

                    @Override
                    public void onFailed(int code, ErrorMsgException e) {
                        showToast(e.getMessage());
                        dismissWaitingDialog();
                    }
                });
                break;
            case R.id.islook:
                if (isopen) {
                    // Shows the text unmasked and marks the icon as selected; the else branch puts
                    // the dot mask back.
                    mNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mIslook.setSelected(true);
                    isopen = false;
                } else {
                    mNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mIslook.setSelected(false);
                    isopen = true;
                }
                break;
        }

    }
}
