package cn.ralvefen.qiuwawaji.mine.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.mine.bean.MyBillBean;

/**
 * 账单：内容、时间、金币变动
 */
public class MyBillsAdapter extends BaseRecyclerAdapter<MyBillBean.DataBean.ListBean> {
    private final Context mContext;

    public MyBillsAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_mine_list;
    }

    @Override
    protected void bindItem(CommonHolder holder, MyBillBean.DataBean.ListBean item, int position) {
        ((TextView) holder.getView(R.id.item_title)).setText(item.content);
        ((TextView) holder.getView(R.id.item_time)).setText(item.time);
        ((TextView) holder.getView(R.id.item_value)).setText(mContext.getString(R.string.bill_coin, item.coin));
    }
}
