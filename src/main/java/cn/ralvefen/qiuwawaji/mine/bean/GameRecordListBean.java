package cn.ralvefen.qiuwawaji.mine.bean;

import java.util.List;

import cn.ralvefen.qiuwawaji.base.BaseBean;

/**
 * 游戏记录的一页
 */
public class GameRecordListBean extends BaseBean {
    public List<DataBean> data;

    public static class DataBean {
        public String room_name;
        public String time;
        /**
         * "1" 抓中
         */
        public String status;
    }
}
