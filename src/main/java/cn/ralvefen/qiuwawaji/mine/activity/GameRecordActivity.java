/*
 * Shows game records with pull-down refresh and pull-up paging, 10 per page. It builds its own
 * screen rather than using RecordListActivity: it reuses the activity_my_message layout, adds a
 * divider and an empty-state view, and uses GameRecordAdapter rows. An anonymous Pager supplies
 * the request and the list taken out of each response, and startRefresh triggers the first load.
 */
package cn.ralvefen.qiuwawaji.mine.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.widget.EmptyView;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.rv_tool.EmptyRecyclerView;
import cn.ralvefen.commonlibrary.utils.rv_tool.RecyclerViewUtil;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.base.activity.BaseActivity;
import cn.ralvefen.qiuwawaji.mine.adapter.GameRecordAdapter;
import cn.ralvefen.qiuwawaji.mine.adapter.Pager;
import cn.ralvefen.qiuwawaji.mine.bean.GameRecordListBean;
import cn.ralvefen.qiuwawaji.mine.network.MineNetWorkHttp;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.List;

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

    @Override
    protected int getLayoutID() {
        // This layout must provide the titleBar, refreshLayout, recyclerView and empty_view ids
        // that the four bindings above need.
        return R.layout.activity_my_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        mTitleBar.setTitle(getString(R.string.game_record));
        GameRecordAdapter adapter = new GameRecordAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The divider helper is given the same LinearLayoutManager that is set on the list next.
        RecyclerViewUtil.setDefaultDivider(mRecyclerView, linearLayoutManager);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        // Links the list to mEmptyView once the adapter is in place.
        EmptyRecyclerView.bind(mRecyclerView, mEmptyView);
        // The Pager is not kept in a field; its constructor registers it as the layout's refresh
        // listener, and that reference keeps it alive.
        new Pager<GameRecordListBean.DataBean, GameRecordListBean>(refreshLayout, adapter) {
            @Override
            protected void request(int page, HttpProtocol.Callback<GameRecordListBean> callback) {
                MineNetWorkHttp.get().getgamerecordlist(page, 10, callback);
            }

            @Override
            protected List<GameRecordListBean.DataBean> data(GameRecordListBean bean) {
                return bean.data;
            }
        };
        // Starting a refresh runs the Pager's onRefresh, which loads page 1, so this is the
        // initial fetch.
        refreshLayout.startRefresh();
    }
}
