package cn.ralvefen.qiuwawaji.mine.bean;

import cn.ralvefen.qiuwawaji.base.BaseBean;

/**
 * 自己的邀请码和邀请的奖励说明
 */
public class UserCodeBean extends BaseBean {
    public DataBean data;

    public static class DataBean {
        public String code;
        public String rule;
    }
}
