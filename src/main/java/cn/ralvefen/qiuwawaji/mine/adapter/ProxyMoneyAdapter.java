package cn.ralvefen.qiuwawaji.mine.adapter;

import android.content.Context;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.mine.bean.DaiChongBean;

/**
 * 代充金额，选中状态记在 bean 的 selected 上
 */
public class ProxyMoneyAdapter extends BaseRecyclerAdapter<DaiChongBean.DataBean> {

    public ProxyMoneyAdapter(Context context) {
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
        ChargeMoneyAdapter.bindMoney(holder, item.coin, item.money, item.selected);
    }
}
