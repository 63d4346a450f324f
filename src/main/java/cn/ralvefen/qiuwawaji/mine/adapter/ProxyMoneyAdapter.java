package cn.ralvefen.qiuwawaji.mine.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.mine.bean.DaiChongBean;

/**
 * 代充金额，选中状态记在 bean 的 selected 上
 */
public class ProxyMoneyAdapter extends BaseRecyclerAdapter<DaiChongBean.DataBean> {
    private final Context mContext;

    public ProxyMoneyAdapter(Context context) {
        mContext = context;
    }

    public void setCurrentPosition(int position) {
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).selected = i == position;
        }
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_charge_money;
    }

    @Override
    protected void bindItem(CommonHolder holder, DaiChongBean.DataBean item, int position) {
        ((TextView) holder.getView(R.id.tv_coin)).setText(mContext.getString(R.string.charge_coin, item.coin));
        ((TextView) holder.getView(R.id.tv_money)).setText(mContext.getString(R.string.charge_money, item.money));
        holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext,
                item.selected ? R.color.money_item_selected : R.color.money_item_normal));
    }
}
