/*
 * Address form used both to add and to edit. An address passed in the intent under
 * SendWawaAddressActivity.ADDRESS switches the title, pre-fills the four fields and makes save
 * call the change request with its addr_id; otherwise save adds a new address. Save trims all four
 * fields and requires each of them. On success it shows a toast and finishes; on failure it shows
 * the error message as a toast.
 */
package cn.ralvefen.qiuwawaji.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.base.activity.BaseActivity;
import cn.ralvefen.qiuwawaji.mine.bean.AddAddBean;
import cn.ralvefen.qiuwawaji.mine.bean.AddListBean;
import cn.ralvefen.qiuwawaji.mine.network.MineNetWorkHttp;

/**
 * 添加地址；带 SendWawaAddressActivity.ADDRESS 时修改那个地址
 */
public class AddNewAddressActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_mobile)
    EditText mEtMobile;
    @BindView(R.id.et_addr)
    EditText mEtAddr;
    @BindView(R.id.et_addr_info)
    EditText mEtAddrInfo;

    /**
     * Null in add mode; otherwise it holds the record being edited.
     */
    private AddListBean.DataBean mAddress;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        // getSerializableExtra returns null when no address was passed, and that selects add mode.
        mAddress = (AddListBean.DataBean) getIntent().getSerializableExtra(SendWawaAddressActivity.ADDRESS);
        if (mAddress != null) {
            mTitleBar.setTitle(getString(R.string.edit_address));
            mEtName.setText(mAddress.name);
            mEtMobile.setText(mAddress.mobile);
            mEtAddr.setText(mAddress.addr);
            mEtAddrInfo.setText(mAddress.addr_info);
        }
    }

    @OnClick(R.id.btn_save)
    public void onClick(View view) {
        String name = mEtName.getText().toString().trim();
        String mobile = mEtMobile.getText().toString().trim();
        String addr = mEtAddr.getText().toString().trim();
        String addrInfo = mEtAddrInfo.getText().toString().trim();
        // The check runs after trimming, so a field holding only spaces counts as empty and
        // nothing is sent.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(mobile) || TextUtils.isEmpty(addr) || TextUtils.isEmpty(addrInfo)) {
            showToast(getString(R.string.fill_address));
            return;
        }
        // A single callback serves both the add and the change request.
        HttpProtocol.Callback<AddAddBean> callback = new HttpProtocol.Callback<AddAddBean>() {
            @Override
            public void onSuccess(AddAddBean addAddBean) {
                showToast(getString(R.string.address_saved));
                finish();
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                // The error text is shown as it is, and the form stays open for another try.
                showToast(e.getMessage());
            }
        };
        if (mAddress == null) {
            MineNetWorkHttp.get().addAddress(name, mobile, addr, addrInfo, callback);
        } else {
            // Editing keeps the original addr_id and sends all four fields, whether they changed
            // or not.
            MineNetWorkHttp.get().changeAddress(mAddress.addr_id, name, mobile, addr, addrInfo, callback);
        }
    }
}
