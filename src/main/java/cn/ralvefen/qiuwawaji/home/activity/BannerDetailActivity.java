/*
 * Shows a home banner slide's details in a WebView. newIntent stores the slide as a Serializable
 * extra, and onCreate reads it back. An empty slide_url renders the inline HTML in slide_content;
 * otherwise the URL is loaded with JavaScript enabled, and later link clicks stay inside this
 * WebView.
 */
package cn.ralvefen.qiuwawaji.home.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.base.activity.BaseActivity;
import cn.ralvefen.qiuwawaji.home.bean.HomeHotBean;

/**
 * 描述：首页轮播图详情
 */
public class BannerDetailActivity extends BaseActivity {


    @BindView(R.id.titleBar)
    TitleBar mTitleBar;

    @BindView(R.id.webView)
    WebView mWebView;

    public static Intent newIntent(Context context, HomeHotBean.DataBean.SlideBean data) {
        // The "data" key must match the one read back in onCreate.
        Intent intent = new Intent(context, BannerDetailActivity.class);
        intent.putExtra("data", data);
        return intent;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_banner_detail;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        HomeHotBean.DataBean.SlideBean data = (HomeHotBean.DataBean.SlideBean) getIntent().getSerializableExtra("data");
        // Only an exactly empty slide_url selects the inline-HTML branch; any other value, e.g. a
        // full page address, goes to loadUrl.
        if ("".equals(data.slide_url)) {
            // The base URL is null, so relative links inside slide_content have no base to resolve
            // against.
            mWebView.loadDataWithBaseURL(null, data.slide_content, "text/html", "utf-8", null);
        } else {
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            mWebView.loadUrl(data.slide_url);
            // The client is set after loadUrl, but it still governs the navigations and redirects
            // that follow.
            mWebView.setWebViewClient(new WebViewClient() {
                //覆盖shouldOverrideUrlLoading 方法
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Loading the URL here and returning true keeps clicked links in this WebView
                    // instead of passing them to another app.
                    view.loadUrl(url);
                    return true;
                }
            });
        }
    }
}
