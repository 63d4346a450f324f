package cn.ralvefen.qiuwawaji.mine.bean;

import java.util.List;

import cn.ralvefen.qiuwawaji.base.BaseBean;

/**
 * 通知列表的一页
 */
public class MessageCenterBean extends BaseBean {
    public List<DataBean> data;

    public static class DataBean {
        public String notice_id;
        /**
         * "1" 已读，"0" 未读
         */
        public String status;
        public String title;
        public String time;
    }
}
