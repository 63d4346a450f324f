/*
 * Fetches the proxy-recharge rule text once on creation and renders it as HTML in a WebView,
 * showing a toast if the request fails.
 */
package cn.ralvefen.qiuwawaji.mine.activity;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.base.activity.BaseActivity;
import cn.ralvefen.qiuwawaji.mine.bean.ProxyDetailBean;
import cn.ralvefen.qiuwawaji.mine.network.MineNetWorkHttp;

/**
 * 代充详细规则
 */
public class ProxyDetailActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.webView)
    WebView mWebView;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_proxy_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        MineNetWorkHttp.get().getPaybyAnother(new HttpProtocol.Callback<ProxyDetailBean>() {
            @Override
            public void onSuccess(ProxyDetailBean proxyDetailBean) {
                // The response data is an HTML string; it is loaded with a null base URL and a
                // null history URL, and read as text/html in utf-8.
                mWebView.loadDataWithBaseURL(null,proxyDetailBean.data, "text/html", "utf-8", null);
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                // On failure only the error message is shown, and the WebView stays blank.
                showToast(e.getMessage());
            }
        });
    }
}
