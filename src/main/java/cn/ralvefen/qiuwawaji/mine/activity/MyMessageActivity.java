/*
 * Shows a paged message list in a pull-to-refresh RecyclerView and opens a detail screen for the
 * tapped message. onCreate wires the title bar, the refresh header and the list, then initData
 * registers the click handler and fetches page 1. The loadmore field is shared by all three fetch
 * paths: a successful page-1 load, initial or pulled, sets it to 2, and each non-empty load-more
 * page advances it by one, so it names the next page to request. Refresh and load-more requests
 * start 500 ms after the gesture, and both callbacks end the layout's spinner on success and on
 * failure.
 */
package cn.ralvefen.qiuwawaji.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.ui.widget.EmptyView;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.rv_tool.EmptyRecyclerView;
import cn.ralvefen.commonlibrary.utils.rv_tool.RecyclerViewUtil;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.base.activity.BaseActivity;
import cn.ralvefen.qiuwawaji.mine.adapter.MyMessageAdapter;
import cn.ralvefen.qiuwawaji.mine.bean.MessageCenterBean;
import cn.ralvefen.qiuwawaji.mine.network.MineNetWorkHttp;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

/**
 * 我的消息 消息中心
 */
public class MyMessageActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;

    private MyMessageAdapter mAdapter;
    /**
     * Next page to request on load-more; it is 1 until page 1 has loaded, then 2, and for example
     * after pages 2 and 3 have been appended it holds 4.
     */
    private int loadmore=1;
    /**
     * Request code passed to startActivityForResult when a message's detail screen is opened.
     */
    public static final int UPDATA_STATUS = 1;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_my_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        initrefresh();

        mAdapter = new MyMessageAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        RecyclerViewUtil.setDefaultDivider(mRecyclerView, linearLayoutManager);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        EmptyRecyclerView.bind(mRecyclerView, mEmptyView);

        // Must follow the adapter setup, because initData registers its listener on mAdapter and
        // its response is written into it.
        initData();

    }

    private void initData() {

        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                MessageCenterBean.DataBean item = mAdapter.getItem(position);
                Intent intent = new Intent(MyMessageActivity.this,MessageCentreDetailsActivity.class);
                // The detail screen is told which message to show only through the notice_id
                // extra.
                intent.putExtra("notice_id",item.notice_id);
                startActivityForResult(intent,UPDATA_STATUS);
                // The item is marked read locally with status "1" and its row is redrawn straight
                // after the detail screen is launched, without waiting for a result from it.
                item.status="1";
                mAdapter.notifyItemChanged(position);
            }
        });
        // Fetches page 1 with 10 items per page; success replaces the adapter contents and sets
        // loadmore to 2, so the first load-more asks for page 2.
        MineNetWorkHttp.get().getMyMessageList(1, 10, new HttpProtocol.Callback<MessageCenterBean>() {
            @Override
            public void onSuccess(MessageCenterBean messageCenterBean) {
                mAdapter.setNewData(messageCenterBean.data);
                loadmore = 2;
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                showToast(e.getMessage());
            }
        });

    }

    /**
     * Pull-down refresh reloads page 1, which replaces every row, including any pages appended
     * before, and resets loadmore to 2; finishRefreshing runs in both callbacks so the header
     * spinner stops either way.
     */
    private void refresh() {
        MineNetWorkHttp.get().getMyMessageList(1, 10, new HttpProtocol.Callback<MessageCenterBean>() {
            @Override
            public void onSuccess(MessageCenterBean messageCenterBean) {
                mAdapter.setNewData(messageCenterBean.data);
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
    /**
     * Requests the page held in loadmore. An empty page shows the no-new-data string and leaves
     * loadmore as it is, so the next pull asks for the same page again. A non-empty page is
     * appended and loadmore goes up, for example from 2 to 3.
     */
    private void loadMore() {
        MineNetWorkHttp.get().getMyMessageList(loadmore, 10, new HttpProtocol.Callback<MessageCenterBean>() {
            @Override
            public void onSuccess(MessageCenterBean messageCenterBean) {
                if (messageCenterBean.data.isEmpty()) {
                    showToast(getResources().getString(R.string.new_data));
                    refreshLayout.finishLoadmore();
                } else {
                    mAdapter.appendData(messageCenterBean.data);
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
        // The header spinner cycles through these two colour resources.
        header.setColorSchemeResources(R.color.end_pink_blue, R.color.start_pink);
        refreshLayout.setHeaderView(header);
        refreshLayout.setFloatRefresh(true);
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Handler() with no argument binds to the current thread's looper, which here is
                // the main thread, so refresh and its view updates run there 500 ms after the
                // pull.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After the same 500 ms delay, startLoadMore is called on the layout
                        // passed to the listener, and then the page request is sent.
                        refreshLayout.startLoadMore();
                        loadMore();
                    }
                }, 500);
            }
        });

    }

}
