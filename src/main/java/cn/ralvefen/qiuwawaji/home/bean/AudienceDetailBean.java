/*
 * Server response for one audience member's profile, holding the counts of dolls caught, given and
 * received as strings.
 */
package cn.ralvefen.qiuwawaji.home.bean;

import cn.ralvefen.qiuwawaji.base.BaseBean;

/**
 * 观众详情
 */
public class AudienceDetailBean extends BaseBean {
    public DataBean data;

    public static class DataBean {
        public String user_id;
        public String user_nicename;
        public String avatar;
        public String sex;
        /** 抓中数 */
        public String total;
        /** 赠送数 */
        public String ztotal;
        /** 获赠数 */
        public String gtotal;
    }
}
