/*
 * A base class for lists on item_mine_list: subclasses pick three texts per item and pass them to
 * bind, which sets the title, time and value views.
 */
package cn.ralvefen.qiuwawaji.mine.adapter;

import android.widget.TextView;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.qiuwawaji.R;

/**
 * item_mine_list 的一行：标题、时间、右边的值
 */
public abstract class MineListAdapter<T> extends BaseRecyclerAdapter<T> {

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_mine_list;
    }

    /**
     * Static and package-private, so each subclass in this package calls it from bindItem without
     * going through an instance.
     */
    static void bind(CommonHolder holder, CharSequence title, CharSequence time, CharSequence value) {
        ((TextView) holder.getView(R.id.item_title)).setText(title);
        ((TextView) holder.getView(R.id.item_time)).setText(time);
        ((TextView) holder.getView(R.id.item_value)).setText(value);
    }
}
