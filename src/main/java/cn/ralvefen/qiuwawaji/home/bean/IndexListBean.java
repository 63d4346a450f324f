/*
 * Home room list response. Each room carries an id, a name, a coin cost, a gift icon and an
 * integer status read through getStatus.
 */
package cn.ralvefen.qiuwawaji.home.bean;

import java.util.List;

import cn.ralvefen.qiuwawaji.base.BaseBean;

/**
 * 首页房间列表
 */
public class IndexListBean extends BaseBean {
    public List<DataBean> data;

    public static class DataBean {
        public String room_id;
        public String name;
        public String spendcoin;
        public String gifticon;
        /**
         * 0 空闲，1 补货中，2 维护中，3 游戏中，4 未开放
         */
        public int status;

        public int getStatus() {
            return status;
        }
    }
}
