package cn.ralvefen.qiuwawaji.mine.bean;

import cn.ralvefen.qiuwawaji.base.BaseBean;

/**
 * 个人信息
 */
public class GetInfoBean extends BaseBean {
    public DataBean data;

    public static class DataBean {
        public String id;
        public String user_nicename;
        public String avatar;
        public String sex;
        public String coin;
        public String isvip;
        public String totalcount;
        public String wawa_count;
    }
}
