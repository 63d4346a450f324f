package cn.ralvefen.qiuwawaji.mine.bean;

import java.util.List;

import cn.ralvefen.qiuwawaji.base.BaseBean;

/**
 * 我的运单
 */
public class AllWayBillBean extends BaseBean {
    public List<DataBean> data;

    public static class DataBean {
        public String waybillno;
        public String goods;
        public String address;
        /**
         * "0" 待发货，"1" 已发货，"2" 已收货
         */
        public String status;
        public String addtime;
    }
}
