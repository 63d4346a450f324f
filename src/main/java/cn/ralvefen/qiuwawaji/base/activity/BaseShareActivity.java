/*
 * Shares a piece of text through the system share chooser. Subclasses pass their own chooser
 * title, while showProxyShareDialog uses the share_to title.
 */
package cn.ralvefen.qiuwawaji.base.activity;

import android.content.Intent;
import android.support.annotation.StringRes;

import cn.ralvefen.qiuwawaji.R;

/**
 * 可分享链接的页面：用系统的分享选择器分享链接文本
 */
public abstract class BaseShareActivity extends BaseActivity {

    public void showProxyShareDialog(String url) {
        showShareChooser(url, R.string.share_to);
    }

    /**
     * Sends an ACTION_SEND intent of type text/plain with the text as EXTRA_TEXT. It is wrapped in
     * a chooser, so the user picks the target app each time and no default is remembered.
     */
    protected void showShareChooser(String text, @StringRes int title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(intent, getString(title)));
    }
}
