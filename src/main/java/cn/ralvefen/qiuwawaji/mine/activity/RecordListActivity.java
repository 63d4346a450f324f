/*
 * A base class for the paged record screens on activity_record_list, where every row uses
 * item_record. In onCreate it sets the title from titleId, attaches mAdapter and builds an
 * anonymous Pager. The Pager's request and data calls forward to the subclass's abstract methods,
 * and mAdapter forwards row binding to bindItem. onCreate ends with startRefresh, so page 1 loads
 * when the screen opens.
 */
package cn.ralvefen.qiuwawaji.mine.activity;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.base.activity.BaseActivity;
import cn.ralvefen.qiuwawaji.mine.adapter.Pager;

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

    /**
     * Package-private and created at construction, so subclasses in this package can read items
     * and add listeners after calling super.onCreate.
     */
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

    /**
     * Read in onCreate to set the title bar text.
     */
    @StringRes
    protected abstract int titleId();

    /**
     * Called from the adapter's bindItem with the row's position dropped.
     */
    protected abstract void bindItem(BaseRecyclerAdapter.CommonHolder holder, T item);

    /**
     * The callback comes from Pager, which handles both the response and the finishing of the
     * refresh or load-more spinner.
     */
    protected abstract void request(int page, HttpProtocol.Callback<B> callback);

    /**
     * Must not return null for pages after the first, because Pager calls isEmpty on the result.
     */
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
        // Not stored in a field: its constructor makes it the layout's refresh listener, which
        // keeps it alive.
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
        // Triggers onRefresh, which loads page 1.
        mRefreshLayout.startRefresh();
    }
}
