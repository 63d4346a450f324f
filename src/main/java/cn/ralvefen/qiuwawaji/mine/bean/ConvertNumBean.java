package cn.ralvefen.qiuwawaji.mine.bean;

import cn.ralvefen.qiuwawaji.base.BaseBean;

/**
 * 我的礼品页头部：资料、已兑换礼品数和可用娃娃数
 */
public class ConvertNumBean extends BaseBean {
    /**
     * "0" 不是 VIP
     */
    public String isvip;
    public DataBean data;

    public static class DataBean {
        public String name;
        public String avatar;
        public String sex;
        public String number;
        public String body_num;
    }
}
