/*
 * Lets the user pick one saved shipping address and submit a delivery request for the value passed
 * in the sendNumber extra, together with the text typed in the edit field. The address list is
 * fetched in onResume rather than in onCreate, so it reloads each time the user returns from
 * adding or editing an address. Deleting an address refetches the list, and editing hands the item
 * to the add-address screen under the ADDRESS key. If a load returns no addresses before the
 * automatic jump has happened, the add-address screen opens once on its own.
 */
package cn.ralvefen.qiuwawaji.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import cn.ralvefen.qiuwawaji.mine.adapter.ChooseAddressAdapter;
import cn.ralvefen.qiuwawaji.mine.bean.AddListBean;
import cn.ralvefen.qiuwawaji.mine.bean.DeleteAddBean;
import cn.ralvefen.qiuwawaji.mine.network.MineNetWorkHttp;

/**
 * 发货地址选择
 */
public class SendWawaAddressActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.rv_address)
    RecyclerView mRvAddress;
    @BindView(R.id.sure)
    Button mSure;
    @BindView(R.id.editText)
    EditText editText;

    private ChooseAddressAdapter mChooseAddressAdapter;
    /**
     * Intent extra key under which callers pass the value that is sent with the delivery request.
     */
    public static final String sendNumber = "sendNumber";
    /**
     * Read once in onCreate; it is null when the extra is absent and is sent unchanged.
     */
    String send_Number = null;
    /**
     * Extra key under which an address item is handed to the add-address screen for editing.
     */
    public static String ADDRESS = "AddressList";
    /**
     * Stays true until an empty list triggers the automatic jump, so the jump happens at most once
     * per activity instance even though initData runs on every resume.
     */
    private boolean first = true;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_delivery_address;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitlebar();
        send_Number = getIntent().getStringExtra(sendNumber);
        initRecyclerView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list on every resume, including the first one right after onCreate.
        initData();
    }

    private void initTitlebar() {
        mTitleBar.leftExit(this);
        mTitleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(AddNewAddressActivity.class);
            }
        });
    }

    private void initRecyclerView() {
        mChooseAddressAdapter = new ChooseAddressAdapter();
        mChooseAddressAdapter.setOnClickListener(new ChooseAddressAdapter.OnClickListener() {
            @Override
            public void onDelectClick(int postion) {
                delete(mChooseAddressAdapter.getItem(postion));
            }

            @Override
            public void onModify(int postion) {
                modify(mChooseAddressAdapter.getItem(postion));
            }
        });
        mRvAddress.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRvAddress.setAdapter(mChooseAddressAdapter);
    }

    public void initData() {
        MineNetWorkHttp.get().getAddList(new HttpProtocol.Callback<AddListBean>() {
            @Override
            public void onSuccess(AddListBean addListBean) {
                mChooseAddressAdapter.setNewData(addListBean.data);
                // After each reload the adapter's previous position is reset to -1.
                mChooseAddressAdapter.setPrePosion(-1);
                //如果第一次进去没有添加地址 直接进去设置地址
                if (first && addListBean.data.size() == 0) {
                    first = false;
                    startActivity(AddNewAddressActivity.class);
                }
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                showToast(e.getMessage());
            }
        });
    }

    private void delete(AddListBean.DataBean item) {
        MineNetWorkHttp.get().deleteAddress(item.addr_id, new HttpProtocol.Callback<DeleteAddBean>() {
            @Override
            public void onSuccess(DeleteAddBean deleteAddBean) {
                showToast(deleteAddBean.msg);
                // Refetches the list after a delete; if this delete leaves the list empty and the
                // automatic jump has not happened yet, the add-address screen opens.
                initData();

            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                showToast(e.getMessage());
            }
        });
    }

    private void modify(AddListBean.DataBean item) {
        Intent intent = new Intent(SendWawaAddressActivity.this, AddNewAddressActivity.class);
        intent.putExtra(ADDRESS, item);
        startActivity(intent);
    }

    @OnClick({R.id.sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sure:
                // A null selection means no address is chosen, so a hint is shown and no request
                // is sent.
                AddListBean.DataBean mBean = mChooseAddressAdapter.getSelectItem();
                if (mBean == null) {
                    showToast(getString(R.string.text59));
                    return;
                }

                // Sends the sendNumber value, the chosen address id and the edit text; success
                // shows a confirmation and closes the screen, and failure keeps the screen open so
                // the user can try again.
                MineNetWorkHttp.get().SendWawaAdress(send_Number, mBean.addr_id, this.editText.getText().toString(), new HttpProtocol.Callback<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean mailGiftBean) {
                        showToast(getString(R.string.text60));
                        finish();
                    }

                    @Override
                    public void onFailed(int code, ErrorMsgException e) {
                        showToast(e.getMessage());
                    }
                });
                break;
        }
    }
}
