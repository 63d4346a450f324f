/*
 * Shows charge amounts as item_charge_money rows and highlights the row whose position equals
 * mSelect. The static bindMoney draws a row using only the holder's own context, so other adapters
 * in the package can draw the same row.
 */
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
    /**
     * -1 matches no position, so until setSelect is called no row is highlighted.
     */
    private int mSelect = -1;

    public ChargeMoneyAdapter(Context context) {
    }

    public void setSelect(int position) {
        mSelect = position;
        // Rebinds every row, so the old highlight is cleared as the new one is drawn.
        notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_charge_money;
    }

    @Override
    protected void bindItem(CommonHolder holder, ChargeMoneyBean.DataBean.ChargeBean item, int position) {
        bindMoney(holder, item.coin, item.money, position == mSelect);
    }

    /**
     * item_charge_money 的一项（代充也用）：金币、金额，选中的高亮
     */
    static void bindMoney(CommonHolder holder, String coin, String money, boolean selected) {
        // Uses the row view's context, so this static method needs no adapter or activity.
        Context c = holder.itemView.getContext();
        ((TextView) holder.getView(R.id.tv_coin)).setText(c.getString(R.string.charge_coin, coin));
        ((TextView) holder.getView(R.id.tv_money)).setText(c.getString(R.string.charge_money, money));
        // The background is set for both states, so a recycled row drops an earlier highlight.
        holder.itemView.setBackgroundColor(ContextCompat.getColor(c, selected ? R.color.money_item_selected : R.color.money_item_normal));
    }
}
