/*
 * Shows the charges made on the user's behalf as a paged list, 10 per page, through
 * RecordListActivity. Each row shows the nickname, then money and coins on one line, then the
 * time.
 */
package cn.ralvefen.qiuwawaji.mine.activity;

import android.widget.TextView;

import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.mine.bean.LoveRecordBean;
import cn.ralvefen.qiuwawaji.mine.network.MineNetWorkHttp;

import java.util.List;

/**
 * 代充记录，每页 10 条
 */
public class LoveRecordActivity extends RecordListActivity<LoveRecordBean.DataBean, LoveRecordBean> {
    @Override
    protected int titleId() {
        return R.string.love_record;
    }

    @Override
    protected void bindItem(BaseRecyclerAdapter.CommonHolder holder, LoveRecordBean.DataBean item) {
        ((TextView) holder.getView(R.id.tv_title)).setText(item.user_nicename);
        ((TextView) holder.getView(R.id.tv_info)).setText(getString(R.string.charge_money, item.money)
                + " " + getString(R.string.charge_coin, item.coin));
        ((TextView) holder.getView(R.id.tv_time)).setText(item.addtime);
    }

    @Override
    protected void request(int page, HttpProtocol.Callback<LoveRecordBean> callback) {
        // Pager supplies the page number: 1 on refresh, then one more than the last page it
        // loaded.
        MineNetWorkHttp.get().getLoveRecordList(page, 10, callback);
    }

    @Override
    protected List<LoveRecordBean.DataBean> data(LoveRecordBean bean) {
        return bean.data;
    }
}
