/*
 * Keeps the address list and note field of SendWawaAddressActivity, but its send button ships the
 * gifts named in the "delivery_item" extra instead of dolls.
 */
package cn.ralvefen.qiuwawaji.mine.activity;

import android.view.View;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.mine.adapter.ChooseAddressAdapter;
import cn.ralvefen.qiuwawaji.mine.bean.AddListBean;
import cn.ralvefen.qiuwawaji.mine.bean.MailGiftBean;
import cn.ralvefen.qiuwawaji.mine.network.MineNetWorkHttp;

/**
 * 礼品发货：同发娃娃一样选地址、填备注，发的是 MyGiftActivity 勾选的礼品（delivery_item）
 */
public class DeliveryAddressActivity extends SendWawaAddressActivity {

    @Override
    public void onClick(View view) {
        // The adapter's selection starts at -1, and a null result here means no address row has
        // been tapped, so no request is sent.
        AddListBean.DataBean bean = ((ChooseAddressAdapter) mRvAddress.getAdapter()).getSelectItem();
        if (bean == null) {
            showToast(getString(R.string.text59));
            return;
        }
        // The address id, the gift ids from the intent and the note go in one request. On success
        // the screen closes, and on failure it stays open so the user can send again.
        MineNetWorkHttp.get().getConvertMailGift(bean.addr_id, getIntent().getStringExtra("delivery_item"),
                editText.getText().toString(), new HttpProtocol.Callback<MailGiftBean>() {
                    @Override
                    public void onSuccess(MailGiftBean mailGiftBean) {
                        showToast(getString(R.string.text60));
                        finish();
                    }

                    @Override
                    public void onFailed(int code, ErrorMsgException e) {
                        showToast(e.getMessage());
                    }
                });
    }
}
