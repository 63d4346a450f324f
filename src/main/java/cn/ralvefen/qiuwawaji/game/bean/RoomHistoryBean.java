/*
 * Holds the room's recent-catch list. Each entry is a catcher's nickname, avatar address and a
 * time string that RecentCatchFragment displays unchanged.
 */
package cn.ralvefen.qiuwawaji.game.bean;

import java.util.List;

import cn.ralvefen.qiuwawaji.base.BaseBean;

/**
 * 房间最近抓中记录
 */
public class RoomHistoryBean extends BaseBean {
    public List<DataBean> data;

    public static class DataBean {
        public String user_nicename;
        public String avatar;
        public String time;
    }
}
