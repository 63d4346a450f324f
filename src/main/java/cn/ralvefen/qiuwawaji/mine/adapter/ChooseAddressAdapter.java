/*
 * Shows addresses as item_address rows with a radio button, one row selected at a time.
 * mPrePosition stores the selected row's position, and a row tap sets it. Each row's modify and
 * delete buttons report the row's current position to an OnClickListener.
 */
package cn.ralvefen.qiuwawaji.mine.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.mine.bean.AddListBean;

/**
 * 收货地址：点一行选中它（单选），每行可修改、删除
 */
public class ChooseAddressAdapter extends BaseRecyclerAdapter<AddListBean.DataBean> {
    /**
     * Position of the selected row; -1 means none is selected.
     */
    private int mPrePosition = -1;
    private OnClickListener mOnClickListener;

    public interface OnClickListener {
        void onDelectClick(int postion);

        void onModify(int postion);
    }

    public ChooseAddressAdapter() {
        // Registered in the constructor, so a tap on a row selects it without any setup by the
        // caller.
        setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, CommonHolder holder, int position) {
                setPrePosion(position);
            }
        });
    }

    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    /**
     * -1 表示没有选中
     */
    public void setPrePosion(int position) {
        mPrePosition = position;
        // Rebinds all rows so the previously selected radio button is unchecked.
        notifyDataSetChanged();
    }

    public AddListBean.DataBean getSelectItem() {
        // Uses the stored position as is; with -1, DeliveryAddressActivity treats a null result as
        // no selection.
        return getItem(mPrePosition);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_address;
    }

    @Override
    protected void bindItem(final CommonHolder holder, AddListBean.DataBean item, int position) {
        ((RadioButton) holder.getView(R.id.rb_choose)).setChecked(position == mPrePosition);
        ((TextView) holder.getView(R.id.tv_name)).setText(item.name + "  " + item.mobile);
        ((TextView) holder.getView(R.id.tv_address)).setText(item.addr + " " + item.addr_info);
        // The position is read when the click happens, not at bind time, so it stays right after
        // rows move. NO_POSITION, which a row can return while it is being removed, is ignored.
        holder.getView(R.id.tv_modify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int p = holder.getAdapterPosition();
                if (mOnClickListener != null && p != RecyclerView.NO_POSITION) mOnClickListener.onModify(p);
            }
        });
        // Same position handling as modify, reported to onDelectClick.
        holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int p = holder.getAdapterPosition();
                if (mOnClickListener != null && p != RecyclerView.NO_POSITION) mOnClickListener.onDelectClick(p);
            }
        });
    }
}
