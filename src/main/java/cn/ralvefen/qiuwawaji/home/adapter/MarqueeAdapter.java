/*
 * Adapter for the notice titles in the marquee. addData appends one notice, reports the insertion
 * and scrolls the supplied MarqueeRecyclerView to it.
 */
package cn.ralvefen.qiuwawaji.home.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.home.bean.NewNotice;
import cn.ralvefen.qiuwawaji.home.widget.MarqueeRecyclerView;

/**
 * 跑马灯里的公告标题；新公告加在最后并滚到它
 */
public class MarqueeAdapter<T extends NewNotice> extends BaseRecyclerAdapter<T> {
    private final MarqueeRecyclerView mRecyclerView;

    public MarqueeAdapter(Context context, MarqueeRecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    public void addData(T item) {
        mData.add(item);
        // Index size-1 is the item just appended; for example, the fourth add notifies and scrolls
        // to position 3.
        notifyItemInserted(mData.size() - 1);
        mRecyclerView.scrollToPosition(mData.size() - 1);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_marquee;
    }

    @Override
    protected void bindItem(CommonHolder holder, T item, int position) {
        ((TextView) holder.getView(R.id.tv_notice)).setText(item.title);
    }
}
