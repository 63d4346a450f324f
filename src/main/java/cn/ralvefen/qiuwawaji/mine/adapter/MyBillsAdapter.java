/*
 * Fills item_mine_list rows with each bill's content and time, plus its coin change formatted with
 * the bill_coin string.
 */
package cn.ralvefen.qiuwawaji.mine.adapter;

import android.content.Context;

import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.mine.bean.MyBillBean;

/**
 * 账单：内容、时间、金币变动
 */
public class MyBillsAdapter extends MineListAdapter<MyBillBean.DataBean.ListBean> {
    /**
     * Kept for formatting; it is the context passed to the constructor, not the row's own context.
     */
    private final Context mContext;

    public MyBillsAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected void bindItem(CommonHolder holder, MyBillBean.DataBean.ListBean item, int position) {
        bind(holder, item.content, item.time, mContext.getString(R.string.bill_coin, item.coin));
    }
}
