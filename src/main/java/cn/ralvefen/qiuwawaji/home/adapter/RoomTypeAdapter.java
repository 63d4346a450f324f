/*
 * Shows the room type names on the home screen, one text row per type, through the base adapter's
 * inflate-and-bind flow.
 */
package cn.ralvefen.qiuwawaji.home.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.home.bean.RoomTypeListBean;

/**
 * 首页的房间类型
 */
public class RoomTypeAdapter extends BaseRecyclerAdapter<RoomTypeListBean.DataBean> {

    public RoomTypeAdapter(Context context) {
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_room_type;
    }

    /**
     * Only the name is bound; the numeric id is not displayed.
     */
    @Override
    protected void bindItem(CommonHolder holder, RoomTypeListBean.DataBean item, int position) {
        ((TextView) holder.getView(R.id.tv_name)).setText(item.name);
    }
}
