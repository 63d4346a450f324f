/*
 * Fills item_mine_list rows with the room name, the time, and caught when status is "1" or missed
 * for any other value, null included.
 */
package cn.ralvefen.qiuwawaji.mine.adapter;

import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.mine.bean.GameRecordListBean;

/**
 * 游戏记录：房间、时间、抓中与否
 */
public class GameRecordAdapter extends MineListAdapter<GameRecordListBean.DataBean> {

    @Override
    protected void bindItem(CommonHolder holder, GameRecordListBean.DataBean item, int position) {
        bind(holder, item.room_name, item.time,
                holder.itemView.getContext().getString("1".equals(item.status) ? R.string.game_caught : R.string.game_missed));
    }
}
