/*
 * Fetches the user's invitation code and its reward rule once, when the screen is created, and
 * shows them in two text views. A failure shows the error as a toast and leaves the views as the
 * layout set them.
 */
package cn.ralvefen.qiuwawaji.mine.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.base.activity.BaseActivity;
import cn.ralvefen.qiuwawaji.mine.bean.UserCodeBean;
import cn.ralvefen.qiuwawaji.mine.network.MineNetWorkHttp;

/**
 * 我的邀请码和它带来的奖励
 */
public class InvitationCodeActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_code)
    TextView mTvCode;
    @BindView(R.id.tv_rule)
    TextView mTvRule;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_invitation_code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        // There is a single request with no retry, and nothing reloads it on resume.
        MineNetWorkHttp.get().getTwoNumber(new HttpProtocol.Callback<UserCodeBean>() {
            @Override
            public void onSuccess(UserCodeBean bean) {
                mTvCode.setText(bean.data.code);
                mTvRule.setText(bean.data.rule);
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                showToast(e.getMessage());
            }
        });
    }
}
