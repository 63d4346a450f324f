/*
 * Payment response whose data carries a single prepared order string, paycode.
 */
package cn.ralvefen.qiuwawaji.home.bean;

import cn.ralvefen.qiuwawaji.base.BaseBean;

/**
 * 支付宝支付参数：paycode 是签好的订单串
 */
public class ZfbPaybean extends BaseBean {
    public DataBean data;

    public static class DataBean {
        public String paycode;
    }
}
