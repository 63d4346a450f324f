package cn.ralvefen.qiuwawaji.mine.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.mine.bean.ChargeMoneyBean;

/**
 * 充值金额，选中的一项高亮
 */
public class ChargeMoneyAdapter extends BaseRecyclerAdapter<ChargeMoneyBean.DataBean.ChargeBean> {
    private final Context mContext;
    private int mSelect = -1;

    public ChargeMoneyAdapter(Context context) {
        mContext = context;
    }

    public void setSelect(int position) {
        mSelect = position;
        notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_charge_money;
    }

    @Override
    protected void bindItem(CommonHolder holder, ChargeMoneyBean.DataBean.ChargeBean item, int position) {
        ((TextView) holder.getView(R.id.tv_coin)).setText(mContext.getString(R.string.charge_coin, item.coin));
        ((TextView) holder.getView(R.id.tv_money)).setText(mContext.getString(R.string.charge_money, item.money));
        holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext,
                position == mSelect ? R.color.money_item_selected : R.color.money_item_normal));
    }
}
