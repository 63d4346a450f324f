/*
 * Room card list with an optional header view. When a header is set it takes position 0, and every
 * adapter position is shifted by headerCount before it reaches the data list, in the item count,
 * in getItem and in change notifications. Each card shows the name, the coin cost, a status label
 * and the gift icon, and updateRoomStatus patches a room's status in place from IM messages.
 */
package cn.ralvefen.qiuwawaji.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.commonlibrary.utils.glide.GlideUtil;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.home.bean.IndexListBean;
import cn.ralvefen.qiuwawaji.txim.msgbean.TextMsg;

/**
 * 房间卡片；设置了头部时它占位置 0，房间从 1 开始
 */
public class HomeAdapter<T extends IndexListBean.DataBean> extends BaseRecyclerAdapter<T> {
    /**
     * Room cards use view type 0, so the header needs a different value.
     */
    private static final int TYPE_HEADER = 1;
    private final Context mContext;
    private View mHeader;

    public HomeAdapter(Context context) {
        mContext = context;
    }

    public void setHeader(View header) {
        mHeader = header;
        notifyDataSetChanged();
    }

    private int headerCount() {
        return mHeader == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerCount() ? TYPE_HEADER : 0;
    }

    @Override
    public CommonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header holder wraps the supplied view instead of inflating a layout.
        return viewType == TYPE_HEADER ? new CommonHolder(mHeader) : super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        // The header row has no data item, so binding is skipped for it.
        if (getItemViewType(position) != TYPE_HEADER) {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size() + headerCount();
    }

    @Override
    public T getItem(int position) {
        // Maps an adapter position to a data index: with a header, position 1 reads mData[0].
        return super.getItem(position - headerCount());
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_home_room;
    }

    @Override
    protected void bindItem(CommonHolder holder, T item, int position) {
        ((TextView) holder.getView(R.id.tv_name)).setText(item.name);
        ((TextView) holder.getView(R.id.tv_coin)).setText(mContext.getString(R.string.room_spendcoin, item.spendcoin));
        String[] status = mContext.getResources().getStringArray(R.array.room_status);
        ((TextView) holder.getView(R.id.tv_status)).setText(item.getStatus() >= 0 && item.getStatus() < status.length ? status[item.getStatus()] : "");
        GlideUtil.getRequestManager(mContext).load(item.gifticon).placeholder(R.drawable.default_banner)
                .into((ImageView) holder.getView(R.id.iv_pic));
    }

    /**
     * 房间状态变化（IM 类型 15）
     */
    public void updateRoomStatus(TextMsg textMsg) {
        for (int i = 0; i < mData.size(); i++) {
            T item = mData.get(i);
            if (item.room_id.equals(textMsg.room_id)) {
                item.status = textMsg.status;
                // Adding headerCount turns the data index back into an adapter position. Every
                // matching room is updated, not just the first.
                notifyItemChanged(i + headerCount());
            }
        }
    }
}
