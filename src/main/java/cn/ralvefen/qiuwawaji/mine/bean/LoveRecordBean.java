package cn.ralvefen.qiuwawaji.mine.bean;

import java.util.List;

import cn.ralvefen.qiuwawaji.base.BaseBean;

/**
 * 代充记录
 */
public class LoveRecordBean extends BaseBean {
    public List<DataBean> data;

    public static class DataBean {
        public String user_nicename;
        public String money;
        public String coin;
        public String addtime;
    }
}
