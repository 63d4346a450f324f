package cn.ralvefen.qiuwawaji.mine.adapter;

import android.widget.TextView;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.mine.bean.GameRecordListBean;

/**
 * 游戏记录：房间、时间、抓中与否
 */
public class GameRecordAdapter extends BaseRecyclerAdapter<GameRecordListBean.DataBean> {

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_mine_list;
    }

    @Override
    protected void bindItem(CommonHolder holder, GameRecordListBean.DataBean item, int position) {
        ((TextView) holder.getView(R.id.item_title)).setText(item.room_name);
        ((TextView) holder.getView(R.id.item_time)).setText(item.time);
        ((TextView) holder.getView(R.id.item_value)).setText("1".equals(item.status) ? R.string.game_caught : R.string.game_missed);
    }
}
