/*
 * Shows the user agreement: on creation it wires the title bar's back action, then fetches the
 * agreement and renders the returned HTML string in a WebView.
 */
package cn.ralvefen.qiuwawaji.login.activity;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.base.activity.BaseActivity;
import cn.ralvefen.qiuwawaji.login.LoginNetWorkHttp;
import cn.ralvefen.qiuwawaji.login.bean.UserKnowBean;

public class UserKnowActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.webView)
    WebView mWebView;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_user_know;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        initData();
    }

    private void initData() {
        LoginNetWorkHttp.get().getUserAgreement(new HttpProtocol.Callback<UserKnowBean>() {
            @Override
            public void onSuccess(UserKnowBean userKnowBean) {
                // The data field holds HTML, which is loaded as text/html in UTF-8 with a null
                // base URL, so relative links have no base to resolve against.
                mWebView.loadDataWithBaseURL(null, userKnowBean.data, "text/html", "utf-8", null);
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                // On failure the WebView stays empty and only the server message is shown.
                showToast(e.getMessage());
            }
        });

    }

    private void initTitleBar() {
        mTitleBar.leftExit(this);
    }
}
