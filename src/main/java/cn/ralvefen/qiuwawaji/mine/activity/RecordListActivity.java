package cn.ralvefen.qiuwawaji.mine.activity;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.base.activity.BaseActivity;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.List;

/**
 * activity_record_list 上的分页列表，每行 item_record；子类给标题、请求、每页的数据和每行的内容
 */
public abstract class RecordListActivity<T, B> extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    final BaseRecyclerAdapter<T> mAdapter = new BaseRecyclerAdapter<T>() {
        @Override
        protected int getLayoutId(int viewType) {
            return R.layout.item_record;
        }

        @Override
        protected void bindItem(CommonHolder holder, T item, int position) {
            RecordListActivity.this.bindItem(holder, item);
        }
    };

    @StringRes
    protected abstract int titleId();

    protected abstract void bindItem(BaseRecyclerAdapter.CommonHolder holder, T item);

    protected abstract void request(int page, HttpProtocol.Callback<B> callback);

    protected abstract List<T> data(B bean);

    @Override
    protected int getLayoutID() {
        return R.layout.activity_record_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        mTitleBar.setTitle(getString(titleId()));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        new Pager<T, B>(mRefreshLayout, mAdapter) {
            @Override
            protected void request(int page, HttpProtocol.Callback<B> callback) {
                RecordListActivity.this.request(page, callback);
            }

            @Override
            protected List<T> data(B bean) {
                return RecordListActivity.this.data(bean);
            }
        };
        mRefreshLayout.startRefresh();
    }

    /**
     * 下拉刷新第 1 页，上拉加载下一页：第 1 页替换列表，之后的空页提示没有更多数据
     */
    public abstract static class Pager<T, B> extends RefreshListenerAdapter {
        private final TwinklingRefreshLayout mLayout;
        private final BaseRecyclerAdapter<T> mAdapter;
        private int mPage = 1;

        public Pager(TwinklingRefreshLayout layout, BaseRecyclerAdapter<T> adapter) {
            mLayout = layout;
            mAdapter = adapter;
            layout.setOnRefreshListener(this);
        }

        protected abstract void request(int page, HttpProtocol.Callback<B> callback);

        protected abstract List<T> data(B bean);

        /**
         * 第 1 页到达，替换列表之前
         */
        protected void onFirstPage() {
        }

        @Override
        public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            load(1);
        }

        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            load(mPage + 1);
        }

        private void load(final int page) {
            request(page, new HttpProtocol.Callback<B>() {
                @Override
                public void onSuccess(B bean) {
                    mLayout.finishRefreshing();
                    mLayout.finishLoadmore();
                    List<T> list = data(bean);
                    if (page == 1) {
                        onFirstPage();
                        mAdapter.setNewData(list);
                    } else if (list.isEmpty()) {
                        toast(mLayout.getContext().getString(R.string.no_more_data));
                        return;
                    } else {
                        mAdapter.appendData(list);
                    }
                    mPage = page;
                }

                @Override
                public void onFailed(int code, ErrorMsgException e) {
                    mLayout.finishRefreshing();
                    mLayout.finishLoadmore();
                    toast(e.getMessage());
                }
            });
        }

        private void toast(String msg) {
            Toast.makeText(mLayout.getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
