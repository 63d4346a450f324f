package cn.ralvefen.qiuwawaji.mine.bean;

import java.util.List;

import cn.ralvefen.qiuwawaji.base.BaseBean;

/**
 * 可兑换的礼品
 */
public class GetGiftListBean extends BaseBean {
    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String name;
        public String icon;
        public String body_id;
        /**
         * 兑换一件要用的娃娃数
         */
        public int price;
    }
}
