/*
 * Fills item_mine_list rows with a notice's title and time, and read when status is "1", unread
 * otherwise.
 */
package cn.ralvefen.qiuwawaji.mine.adapter;

import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.mine.bean.MessageCenterBean;

/**
 * 通知：标题、时间、已读 / 未读
 */
public class MyMessageAdapter extends MineListAdapter<MessageCenterBean.DataBean> {

    @Override
    protected void bindItem(CommonHolder holder, MessageCenterBean.DataBean item, int position) {
        bind(holder, item.title, item.time,
                holder.itemView.getContext().getString("1".equals(item.status) ? R.string.message_read : R.string.message_unread));
    }
}
