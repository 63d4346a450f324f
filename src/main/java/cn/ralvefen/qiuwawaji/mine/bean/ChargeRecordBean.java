package cn.ralvefen.qiuwawaji.mine.bean;

import java.util.List;

import cn.ralvefen.qiuwawaji.base.BaseBean;

/**
 * 充值记录
 */
public class ChargeRecordBean extends BaseBean {
    public List<DataBean> data;

    public static class DataBean {
        public String money;
        public String coin;
        /**
         * "0" 未支付，"1" 已支付
         */
        public String status;
        public String addtime;
    }
}
