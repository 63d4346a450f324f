package cn.ralvefen.qiuwawaji.mine.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.widget.EmptyView;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.rv_tool.EmptyRecyclerView;
import cn.ralvefen.commonlibrary.utils.rv_tool.RecyclerViewUtil;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.base.activity.BaseActivity;
import cn.ralvefen.qiuwawaji.mine.adapter.GameRecordAdapter;
import cn.ralvefen.qiuwawaji.mine.bean.GameRecordListBean;
import cn.ralvefen.qiuwawaji.mine.network.MineNetWorkHttp;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * 游戏记录，每页 10 条：下拉刷新第 1 页，上拉加载下一页
 */
public class GameRecordActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;

    private GameRecordAdapter mAdapter;
    private int page = 1;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_my_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        mTitleBar.setTitle(getString(R.string.game_record));
        mAdapter = new GameRecordAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        RecyclerViewUtil.setDefaultDivider(mRecyclerView, linearLayoutManager);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        EmptyRecyclerView.bind(mRecyclerView, mEmptyView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                load(1);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                load(page);
            }
        });
        load(1);
    }

    private void load(final int p) {
        MineNetWorkHttp.get().getgamerecordlist(p, 10, new HttpProtocol.Callback<GameRecordListBean>() {
            @Override
            public void onSuccess(GameRecordListBean bean) {
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                if (p == 1) {
                    mAdapter.setNewData(bean.data);
                } else if (bean.data.isEmpty()) {
                    showToast(getString(R.string.new_data));
                } else {
                    mAdapter.appendData(bean.data);
                }
                page = bean.data.isEmpty() ? p : p + 1;
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                showToast(e.getMessage());
            }
        });
    }
}
