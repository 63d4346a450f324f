package cn.ralvefen.qiuwawaji.mine.bean;

import java.util.List;

import cn.ralvefen.qiuwawaji.base.BaseBean;

/**
 * 我抓到的娃娃
 */
public class MyChildItemBean extends BaseBean {
    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String giftname;
        public String gifticon;
        public String time;
    }
}
