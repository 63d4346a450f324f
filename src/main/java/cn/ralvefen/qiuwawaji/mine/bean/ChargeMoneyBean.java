package cn.ralvefen.qiuwawaji.mine.bean;

import java.util.List;

import cn.ralvefen.qiuwawaji.base.BaseBean;

/**
 * 充值金额列表、余额和首充
 */
public class ChargeMoneyBean extends BaseBean {
    public DataBean data;

    public static class DataBean {
        public List<ChargeBean> charge;
        public String coin;
        /**
         * 没有首充活动时为 null
         */
        public FirstgiveBean firstgive;

        public static class ChargeBean {
            public String charge_id;
            public String money;
            public String coin;
        }

        public static class FirstgiveBean {
            public String money;
            public String firstgive;
        }
    }
}
