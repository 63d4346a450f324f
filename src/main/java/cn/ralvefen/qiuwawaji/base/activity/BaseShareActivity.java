package cn.ralvefen.qiuwawaji.base.activity;

import android.content.Intent;

import cn.ralvefen.qiuwawaji.R;

/**
 * 可分享链接的页面：用系统的分享选择器分享链接文本
 */
public abstract class BaseShareActivity extends BaseActivity {

    public void showProxyShareDialog(String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        startActivity(Intent.createChooser(intent, getString(R.string.share_to)));
    }
}
