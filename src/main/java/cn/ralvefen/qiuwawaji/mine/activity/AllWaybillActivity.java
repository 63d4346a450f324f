/*
 * Paged waybill list built on RecordListActivity: request asks for pages of 10 and data pulls out
 * the rows. bindItem shows the number, a status label, the goods, the address and the time. Rows
 * whose status is "1" show an action that confirms receipt and then refreshes the list.
 */
package cn.ralvefen.qiuwawaji.mine.activity;

import android.view.View;
import android.widget.TextView;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.base.BaseBean;
import cn.ralvefen.qiuwawaji.mine.bean.AllWayBillBean;
import cn.ralvefen.qiuwawaji.mine.network.MineNetWorkHttp;

import java.util.List;

/**
 * 我的运单，每页 10 条；已发货的可确认收货
 */
public class AllWaybillActivity extends RecordListActivity<AllWayBillBean.DataBean, AllWayBillBean> {
    @Override
    protected int titleId() {
        return R.string.my_waybill;
    }

    @Override
    protected void bindItem(BaseRecyclerAdapter.CommonHolder holder, final AllWayBillBean.DataBean item) {
        // The status string is parsed as an index into the waybill_status array; for example,
        // status "2" shows the third label.
        String[] status = getResources().getStringArray(R.array.waybill_status);
        ((TextView) holder.getView(R.id.tv_title)).setText(item.waybillno + "  " + status[Integer.parseInt(item.status)]);
        ((TextView) holder.getView(R.id.tv_info)).setText(item.goods + "\n" + item.address);
        ((TextView) holder.getView(R.id.tv_time)).setText(item.addtime);
        TextView action = holder.getView(R.id.tv_action);
        // Visibility is set on every bind because recycled rows keep the previous item's state.
        // The listener is also replaced each time so it captures this row's waybill number.
        action.setVisibility("1".equals(item.status) ? View.VISIBLE : View.GONE);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm(item.waybillno);
            }
        });
    }

    @Override
    protected void request(int page, HttpProtocol.Callback<AllWayBillBean> callback) {
        MineNetWorkHttp.get().getAllWayBillList(page, 10, callback);
    }

    @Override
    protected List<AllWayBillBean.DataBean> data(AllWayBillBean bean) {
        return bean.data;
    }

    private void confirm(String waybillno) {
        MineNetWorkHttp.get().sureGet(waybillno, new HttpProtocol.Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                showToast(getString(R.string.received_ok));
                // Refreshing after success lets the list fetch the confirmed waybill's new status.
                mRefreshLayout.startRefresh();
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                showToast(e.getMessage());
            }
        });
    }
}
