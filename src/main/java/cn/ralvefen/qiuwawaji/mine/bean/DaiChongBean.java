package cn.ralvefen.qiuwawaji.mine.bean;

import java.util.List;

import cn.ralvefen.qiuwawaji.base.BaseBean;

/**
 * 代充金额
 */
public class DaiChongBean extends BaseBean {
    public List<DataBean> data;

    public static class DataBean {
        public String money;
        public String coin;
        /**
         * 本地选中状态
         */
        public boolean selected;
    }
}
