/*
 * Reuses the delivery address list for plain address management: after the parent's onCreate
 * builds the screen, it retitles it and hides the confirm button and the text field.
 */
package cn.ralvefen.qiuwawaji.mine.activity;

import android.os.Bundle;
import android.view.View;

import cn.ralvefen.qiuwawaji.R;

/**
 * 我的地址：发货地址页的列表（添加、修改、删除），不发货
 */
public class AddressListActivity extends SendWawaAddressActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.setTitle(getString(R.string.my_address));
        mSure.setVisibility(View.GONE);
        editText.setVisibility(View.GONE);
    }
}
