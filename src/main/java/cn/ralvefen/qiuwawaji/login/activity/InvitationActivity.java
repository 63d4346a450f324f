/*
 * Screen for redeeming an exchange code, with a title-bar action that skips straight to
 * HomeActivity. A successful exchange also opens HomeActivity and closes this screen, while a
 * failure only shows the server message. Back is intercepted: one press shows a hint, and a second
 * press within 500 ms finishes the activity and then ends the process in onDestroy.
 */
package cn.ralvefen.qiuwawaji.login.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.base.BaseBean;
import cn.ralvefen.qiuwawaji.base.activity.BaseActivity;
import cn.ralvefen.qiuwawaji.home.activity.HomeActivity;
import cn.ralvefen.qiuwawaji.login.LoginNetWorkHttp;

/**
 * 兑换二维码
 *
 */
public class InvitationActivity extends BaseActivity {


    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.num)
    EditText mNumber;
    /**
     * Set only by a quick second Back press, and read in onDestroy to end the whole process.
     */
    private boolean mForceExit;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_invitation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mForceExit = false;
        mTitleBar.rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(HomeActivity.class);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mForceExit){
            // Runs after super.onDestroy, so the activity's own teardown finishes before the
            // process is ended.
            System.exit(0);
        }
    }

    @OnClick(R.id.exchange)
    public void onViewClicked() {

        String code = mNumber.getText().toString();
        // An empty code shows a toast and sends no request.
        if (code.isEmpty()) {
            showToast(getString(R.string.text50));
        } else {
            LoginNetWorkHttp.get().exchangeTwoNumber(code, new HttpProtocol.Callback<BaseBean>() {
                @Override
                public void onSuccess(BaseBean bean) {
                    showToast(getString(R.string.toast_txt_11));
                    startActivity(HomeActivity.class);
                    finish();
                }

                @Override
                public void onFailed(int code, ErrorMsgException e) {
                    showToast(e.getMessage());
                }
            });
        }
    }


    /**
     * 拦截返回键, 短时间内连按两次才退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, so the default finish never runs; only exit() can close
        // the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private long exittime = 0;

    private void exit() {
        // Example: exittime 0 and a press at 10,000 ms gives a hint and exittime 10,000; a press
        // at 10,300 is within 500 ms and exits, while one at 10,600 only shows the hint again.
        if ((System.currentTimeMillis() - exittime) > 500) {
            showToast(getString(R.string.text49));
            exittime = System.currentTimeMillis();
        } else {
            mForceExit = true;
            finish();
        }
    }

}
