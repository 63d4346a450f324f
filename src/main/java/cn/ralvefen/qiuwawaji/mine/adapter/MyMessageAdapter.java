package cn.ralvefen.qiuwawaji.mine.adapter;

import android.widget.TextView;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.mine.bean.MessageCenterBean;

/**
 * 通知：标题、时间、已读 / 未读
 */
public class MyMessageAdapter extends BaseRecyclerAdapter<MessageCenterBean.DataBean> {

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_mine_list;
    }

    @Override
    protected void bindItem(CommonHolder holder, MessageCenterBean.DataBean item, int position) {
        ((TextView) holder.getView(R.id.item_title)).setText(item.title);
        ((TextView) holder.getView(R.id.item_time)).setText(item.time);
        ((TextView) holder.getView(R.id.item_value)).setText("1".equals(item.status) ? R.string.message_read : R.string.message_unread);
    }
}
