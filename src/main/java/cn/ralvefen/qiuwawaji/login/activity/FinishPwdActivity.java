/*
 * Confirmation screen after a password reset, whose single button leads back to mail login.
 */
package cn.ralvefen.qiuwawaji.login.activity;

import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.base.activity.BaseActivity;

/**
 * 忘记密码成功
 *
 */
public class FinishPwdActivity extends BaseActivity {


    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.back)
    Button mBack;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_finish_pwd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        // Finishing removes this screen from the back stack, so Back from login does not return
        // here.
        startActivity(MailLoginActivity.class);
        finish();
    }
}
