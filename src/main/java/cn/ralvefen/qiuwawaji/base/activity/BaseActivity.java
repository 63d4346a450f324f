/*
 * Base activity for the app's screens. It sets the layout and ButterKnife bindings, tracks the
 * started state, and shows one replaceable toast and one waiting dialog at a time. It cleans these
 * up in onDestroy. It also serves as the BaseActivityView a presenter uses.
 */
package cn.ralvefen.qiuwawaji.base.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.Toast;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.ralvefen.commonlibrary.ui.mvp.BaseActivityView;

public abstract class BaseActivity extends RxAppCompatActivity implements BaseActivityView {
    private Unbinder mUnbinder;
    private Toast mOneToast;
    private ProgressDialog mWaitingDialog;
    /**
     * onStart 到 onStop 之间为 true
     */
    protected boolean mActivityStarted;

    /**
     * @return 布局，0 表示没有布局
     */
    @LayoutRes
    protected abstract int getLayoutID();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hook that runs after super.onCreate but before any layout is set.
        beforeSetContentView();
        // A layout of 0 skips both setContentView and binding, so mUnbinder stays null.
        if (getLayoutID() != 0) {
            setContentView(getLayoutID());
            mUnbinder = ButterKnife.bind(this);
        }
    }

    protected void beforeSetContentView() {
    }

    /**
     * 状态栏深色文字
     */
    protected void setDarkTheme() {
        // The light status bar flag exists from API 23; setting it replaces the other system UI
        // flags on the decor view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mActivityStarted = true;
    }

    @Override
    protected void onStop() {
        // Cleared before super.onStop, so it is already false during the rest of the stop.
        mActivityStarted = false;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed is reported as a leaked window, so
        // it is closed first.
        dismissWaitingDialog();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    public void startActivityForResult(Class<? extends Activity> clazz, int requestCode) {
        startActivityForResult(new Intent(this, clazz), requestCode);
    }

    /**
     * Unlike showOneToast, repeated calls queue one toast after another.
     */
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 只保留一个 Toast，新的替换旧的
     */
    @Override
    public void showOneToast(String msg) {
        if (mOneToast != null) {
            // Cancelling the previous toast makes the new one replace it at once.
            mOneToast.cancel();
        }
        mOneToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        mOneToast.show();
    }

    @Override
    public void showOneToast(@StringRes int resId) {
        showOneToast(getString(resId));
    }

    public void showWaitingDialog(String msg, boolean cancelable) {
        // Only one waiting dialog exists; a new request closes the old one first.
        dismissWaitingDialog();
        mWaitingDialog = new ProgressDialog(this);
        mWaitingDialog.setMessage(msg);
        mWaitingDialog.setCancelable(cancelable);
        mWaitingDialog.show();
    }

    @Override
    public void showWaitingDialog(@StringRes int resId, boolean cancelable) {
        showWaitingDialog(getString(resId), cancelable);
    }

    @Override
    public void dismissWaitingDialog() {
        if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
            mWaitingDialog.dismiss();
        }
        // Cleared even when the dialog was already hidden, so the next show starts fresh.
        mWaitingDialog = null;
    }
}
