/*
 * Drives paged loading for a TwinklingRefreshLayout and a BaseRecyclerAdapter. Pull-down calls
 * load(1), and pull-up calls load with one past the last loaded page. Both go through the
 * subclass's request, and the response is turned into items by data. mPage moves forward only when
 * a page is accepted. The constructor makes this object the layout's listener, so callers need not
 * keep a reference.
 */
package cn.ralvefen.qiuwawaji.mine.adapter;

import cn.ralvefen.commonlibrary.http.exception.ErrorMsgException;
import cn.ralvefen.commonlibrary.http.protocol.HttpProtocol;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.utils.ToastUtil;
import cn.ralvefen.qiuwawaji.R;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.List;

/**
 * 下拉刷新第 1 页，上拉加载下一页：第 1 页替换列表，之后的空页提示没有更多数据
 */
public abstract class Pager<T, B> extends RefreshListenerAdapter {
    private final TwinklingRefreshLayout mLayout;
    private final BaseRecyclerAdapter<T> mAdapter;
    /**
     * The last page accepted. It becomes 1 after any page-1 response and moves forward only when a
     * later page comes back non-empty.
     */
    private int mPage = 1;

    public Pager(TwinklingRefreshLayout layout, BaseRecyclerAdapter<T> adapter) {
        mLayout = layout;
        mAdapter = adapter;
        // The layout holds this listener, which keeps the Pager alive as long as the layout.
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
        // For example, after page 3 this asks for page 4; if page 4 is empty, mPage stays 3 and
        // the next pull-up asks for 4 again.
        load(mPage + 1);
    }

    private void load(final int page) {
        request(page, new HttpProtocol.Callback<B>() {
            @Override
            public void onSuccess(B bean) {
                // Both spinners are stopped whichever one started the request, since one callback
                // serves both.
                mLayout.finishRefreshing();
                mLayout.finishLoadmore();
                List<T> list = data(bean);
                // Page 1 replaces the list even when it is empty, which clears the old rows.
                if (page == 1) {
                    onFirstPage();
                    mAdapter.setNewData(list);
                } else if (list.isEmpty()) {
                    ToastUtil.show(mLayout.getContext(), mLayout.getContext().getString(R.string.no_more_data));
                    // Returning here skips the mPage update, so an empty page is not counted as
                    // loaded.
                    return;
                } else {
                    mAdapter.appendData(list);
                }
                mPage = page;
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                // On failure the list and mPage are left unchanged; only the spinners stop and the
                // error is shown.
                mLayout.finishRefreshing();
                mLayout.finishLoadmore();
                ToastUtil.show(mLayout.getContext(), e.getMessage());
            }
        });
    }
}
