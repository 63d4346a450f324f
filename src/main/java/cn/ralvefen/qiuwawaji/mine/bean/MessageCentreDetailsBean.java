package cn.ralvefen.qiuwawaji.mine.bean;

import cn.ralvefen.qiuwawaji.base.BaseBean;

/**
 * 通知详情
 */
public class MessageCentreDetailsBean extends BaseBean {
    public DataBean data;

    public static class DataBean {
        public String title;
        public String content;
        public String time;
    }
}
