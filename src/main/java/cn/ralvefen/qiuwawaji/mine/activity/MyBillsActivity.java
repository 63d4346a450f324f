/*
 * Shows the coin balance and a paged bill list fetched from getChildBills, 10 items per page.
 * initData loads page 1 while the refresh header spins; pull-to-refresh fetches page 1 again and
 * replaces the list; load-more fetches the page held in loadmore and appends it. All three paths
 * share loadmore, so the page number depends on which request finished last. initData sends its
 * request before initrefresh installs the listeners.
 */
package cn.ralvefen.qiuwawaji.mine.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.rv_tool.RecyclerViewUtil;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.base.activity.BaseActivity;
import cn.ralvefen.qiuwawaji.mine.adapter.MyBillsAdapter;
import cn.ralvefen.qiuwawaji.mine.bean.MyBillBean;
import cn.ralvefen.qiuwawaji.mine.network.MineNetWorkHttp;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

public class MyBillsActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.coins)
    TextView mCoins;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private MyBillsAdapter mAdapter;
    /**
     * The next page for load-more to request. It starts at 1, becomes 2 after the first load
     * succeeds, and is set back to 2 by each refresh.
     */
    private int loadmore = 1;
    @Override
    protected int getLayoutID() {
        return R.layout.activity_my_bills;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        initData();
        initrefresh();
    }

    private void initData() {
        mAdapter = new MyBillsAdapter(this);
        LinearLayoutManager linearLayout = new LinearLayoutManager(MyBillsActivity.this);
        RecyclerViewUtil.setDefaultDivider(mRecyclerView, linearLayout);
        mRecyclerView.setLayoutManager(linearLayout);
        mRecyclerView.setAdapter(mAdapter);
        // Shows the refresh header during the first load.
        refreshLayout.startRefresh();
        // Page 1 of size 10, the same request that refresh() sends.
        MineNetWorkHttp.get().getChildBills(1, 10, new HttpProtocol.Callback<MyBillBean>() {
            @Override
            public void onSuccess(MyBillBean myBillBean) {
                refreshLayout.finishRefreshing();
                mCoins.setText(myBillBean.data.coin);
                mAdapter.setNewData(myBillBean.data.list);
                // Steps from 1 to 2, so the first load-more asks for the second page.
                loadmore++;
                refreshLayout.finishRefreshing();
                // An empty first page still replaces the list, leaving it empty, and then shows
                // the text61 toast.
                if (myBillBean.data.list.size() == 0)
                    showToast(getString(R.string.text61));
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                refreshLayout.finishRefreshing();
                showToast(e.getMessage());
            }
        });
    }

    private void refresh() {
        MineNetWorkHttp.get().getChildBills(1, 10, new HttpProtocol.Callback<MyBillBean>() {
            @Override
            public void onSuccess(MyBillBean myBillBean) {
                mCoins.setText(myBillBean.data.coin);
                mAdapter.setNewData(myBillBean.data.list);
                // Set to 2 outright rather than incremented, so the count is right however many
                // pages had been loaded. For example, after pages 1 to 3 loadmore is 4, and a
                // refresh brings it back to 2.
                loadmore = 2;
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                refreshLayout.finishRefreshing();
                showToast(e.getMessage());
            }
        });
    }

    private void loadMore() {
        MineNetWorkHttp.get().getChildBills(loadmore, 10, new HttpProtocol.Callback<MyBillBean>() {
            @Override
            public void onSuccess(MyBillBean myBillBean) {
                // An empty page leaves loadmore unchanged, so the next pull asks for the same page
                // again.
                if (myBillBean.data.list.isEmpty()) {
                    showToast(getResources().getString(R.string.new_data));
                    refreshLayout.finishLoadmore();
                } else {
                    mAdapter.appendData(myBillBean.data.list);
                    // Advanced only after a non-empty page has been appended. A failed request
                    // below also keeps it, so a retry asks for the same page.
                    loadmore++;
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                refreshLayout.finishLoadmore();
                showToast(e.getMessage());
            }
        });
    }

    private void initrefresh() {
        ProgressLayout header = new ProgressLayout(this);
        header.setColorSchemeResources(R.color.end_pink_blue, R.color.start_pink);
        refreshLayout.setHeaderView(header);
        // The header floats over the list, and over-scroll bouncing is off.
        refreshLayout.setFloatRefresh(true);
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Refresh runs 500 ms later through a Handler on the calling thread's Looper,
                // while the header keeps spinning until refresh() calls finishRefreshing.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        refresh();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // This refreshLayout is the callback parameter, which shadows the field.
                        // startLoadMore runs inside the delayed task, just before the page
                        // request.
                        refreshLayout.startLoadMore();
                        loadMore();
                    }
                }, 500);
            }
        });
    }
}
