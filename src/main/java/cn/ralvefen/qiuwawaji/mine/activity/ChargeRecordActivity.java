package cn.ralvefen.qiuwawaji.mine.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.base.activity.BaseActivity;
import cn.ralvefen.qiuwawaji.mine.bean.ChargeRecordBean;
import cn.ralvefen.qiuwawaji.mine.network.MineNetWorkHttp;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * 充值记录，每页 10 条
 */
public class ChargeRecordActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private int mPage = 1;
    private final BaseRecyclerAdapter<ChargeRecordBean.DataBean> mAdapter = new BaseRecyclerAdapter<ChargeRecordBean.DataBean>() {
        @Override
        protected int getLayoutId(int viewType) {
            return R.layout.item_record;
        }

        @Override
        protected void bindItem(CommonHolder holder, ChargeRecordBean.DataBean item, int position) {
            ((TextView) holder.getView(R.id.tv_title)).setText(getString(R.string.charge_coin, item.coin));
            ((TextView) holder.getView(R.id.tv_info)).setText(getString(R.string.charge_money, item.money)
                    + " " + getString("1".equals(item.status) ? R.string.order_paid : R.string.order_unpaid));
            ((TextView) holder.getView(R.id.tv_time)).setText(item.addtime);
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
        mTitleBar.setTitle(getString(R.string.charge_record));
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

    private void load(final int page) {
        MineNetWorkHttp.get().getChargerRecordList(page, 10, new HttpProtocol.Callback<ChargeRecordBean>() {
            @Override
            public void onSuccess(ChargeRecordBean bean) {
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
