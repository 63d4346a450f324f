package cn.ralvefen.qiuwawaji.mine.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.base.BaseBean;
import cn.ralvefen.qiuwawaji.base.activity.BaseActivity;
import cn.ralvefen.qiuwawaji.mine.bean.AllWayBillBean;
import cn.ralvefen.qiuwawaji.mine.network.MineNetWorkHttp;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * 我的运单，每页 10 条；已发货的可确认收货
 */
public class AllWaybillActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private int mPage = 1;
    private final BaseRecyclerAdapter<AllWayBillBean.DataBean> mAdapter = new BaseRecyclerAdapter<AllWayBillBean.DataBean>() {
        @Override
        protected int getLayoutId(int viewType) {
            return R.layout.item_record;
        }

        @Override
        protected void bindItem(CommonHolder holder, final AllWayBillBean.DataBean item, int position) {
            String[] status = getResources().getStringArray(R.array.waybill_status);
            ((TextView) holder.getView(R.id.tv_title)).setText(item.waybillno + "  " + status[Integer.parseInt(item.status)]);
            ((TextView) holder.getView(R.id.tv_info)).setText(item.goods + "\n" + item.address);
            ((TextView) holder.getView(R.id.tv_time)).setText(item.addtime);
            TextView action = holder.getView(R.id.tv_action);
            action.setVisibility("1".equals(item.status) ? View.VISIBLE : View.GONE);
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirm(item.waybillno);
                }
            });
        }
    };

    @Override
    protected int getLayoutID() {
        return R.layout.activity_record_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        mTitleBar.setTitle(getString(R.string.my_waybill));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                load(1);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                load(mPage + 1);
            }
        });
        mRefreshLayout.startRefresh();
    }

    private void confirm(String waybillno) {
        MineNetWorkHttp.get().sureGet(waybillno, new HttpProtocol.Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                showToast(getString(R.string.received_ok));
                mRefreshLayout.startRefresh();
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                showToast(e.getMessage());
            }
        });
    }

    private void load(final int page) {
        MineNetWorkHttp.get().getAllWayBillList(page, 10, new HttpProtocol.Callback<AllWayBillBean>() {
            @Override
            public void onSuccess(AllWayBillBean bean) {
                mRefreshLayout.finishRefreshing();
                mRefreshLayout.finishLoadmore();
                if (page == 1) {
                    mAdapter.setNewData(bean.data);
                } else if (bean.data.isEmpty()) {
                    showToast(getString(R.string.no_more_data));
                    return;
                } else {
                    mAdapter.appendData(bean.data);
                }
                mPage = page;
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                mRefreshLayout.finishRefreshing();
                mRefreshLayout.finishLoadmore();
                showToast(e.getMessage());
            }
        });
    }
}
