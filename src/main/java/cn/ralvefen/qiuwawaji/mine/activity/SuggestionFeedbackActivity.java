/*
 * Collects feedback text and a contact value, and on the commit button sends them with the OS
 * release, this app's version code and the device model. Both fields must be non-empty; otherwise
 * only a hint is shown and nothing is sent. A wait dialog covers the request and is dismissed on
 * both outcomes, and success also closes the screen.
 */
package cn.ralvefen.qiuwawaji.mine.activity;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.base.BaseBean;
import cn.ralvefen.qiuwawaji.base.activity.BaseActivity;
import cn.ralvefen.qiuwawaji.mine.network.MineNetWorkHttp;

public class SuggestionFeedbackActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.btn_commit)
    Button mBtnCommit;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_suggestion_freedbackl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTitleBar.leftExit(this);
    }

    @OnClick(R.id.btn_commit)
    public void onViewClicked() {
        comment();
    }

    private void comment() {
        try {
            String Content = mEtContent.getText().toString();
            String contact = mEtPhone.getText().toString();
            String version = Build.VERSION.RELEASE;
            // Reads the installed version code before the empty-field check; getPackageInfo
            // declares NameNotFoundException, which the catch below prints, ending the method with
            // no toast and no request.
            int appversion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            String model = Build.MODEL;
            // Whitespace counts as content here, because isEmpty only rejects a null or
            // zero-length string.
            if (TextUtils.isEmpty(Content) || TextUtils.isEmpty(contact)) {
                showToast(getString(R.string.text66));
            } else {
                showWaitingDialog(getString(R.string.wait), false);
                // Sends the content, the contact, the OS release, the version code and the device
                // model in that order.
                MineNetWorkHttp.get().commentIdea(Content, contact, version, appversion, model, new HttpProtocol.Callback<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        dismissWaitingDialog();
                        showToast(getString(R.string.text65));
                        finish();
                    }

                    @Override
                    public void onFailed(int code, ErrorMsgException e) {
                        // On failure the screen stays open with the typed text kept, so the user
                        // can submit again.
                        showToast(e.getMessage());
                        dismissWaitingDialog();
                    }
                });
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }
}
