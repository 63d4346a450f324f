package cn.ralvefen.qiuwawaji.mine.bean;

import java.util.List;

import cn.ralvefen.qiuwawaji.base.BaseBean;

/**
 * 个人账单：金币余额和一页账单
 */
public class MyBillBean extends BaseBean {
    public DataBean data;

    public static class DataBean {
        public String coin;
        public List<ListBean> list;

        public static class ListBean {
            public String content;
            public String coin;
            public String time;
        }
    }
}
