/*
 * Shows the user's charge history as a paged list. RecordListActivity supplies the screen, the
 * rows and the paging. This subclass supplies four things: the title, the request for 10 records
 * per page, the record list taken out of each response, and the text of each row.
 */
package cn.ralvefen.qiuwawaji.mine.activity;

import android.widget.TextView;

import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.mine.bean.ChargeRecordBean;
import cn.ralvefen.qiuwawaji.mine.network.MineNetWorkHttp;

import java.util.List;

/**
 * 充值记录，每页 10 条
 */
public class ChargeRecordActivity extends RecordListActivity<ChargeRecordBean.DataBean, ChargeRecordBean> {
    @Override
    protected int titleId() {
        return R.string.charge_record;
    }

    /**
     * The status text reads paid only when status is exactly "1". Any other value, null included,
     * reads unpaid, and putting the literal first keeps a null status from throwing.
     */
    @Override
    protected void bindItem(BaseRecyclerAdapter.CommonHolder holder, ChargeRecordBean.DataBean item) {
        ((TextView) holder.getView(R.id.tv_title)).setText(getString(R.string.charge_coin, item.coin));
        ((TextView) holder.getView(R.id.tv_info)).setText(getString(R.string.charge_money, item.money)
                + " " + getString("1".equals(item.status) ? R.string.order_paid : R.string.order_unpaid));
        ((TextView) holder.getView(R.id.tv_time)).setText(item.addtime);
    }

    @Override
    protected void request(int page, HttpProtocol.Callback<ChargeRecordBean> callback) {
        // Pager passes page 1 on pull-down and one past the last loaded page on pull-up.
        MineNetWorkHttp.get().getChargerRecordList(page, 10, callback);
    }

    @Override
    protected List<ChargeRecordBean.DataBean> data(ChargeRecordBean bean) {
        // The returned list must not be null, because Pager calls isEmpty on it for every page
        // after the first.
        return bean.data;
    }
}
