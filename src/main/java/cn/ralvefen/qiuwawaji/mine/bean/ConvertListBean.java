package cn.ralvefen.qiuwawaji.mine.bean;

import java.util.List;

import cn.ralvefen.qiuwawaji.base.BaseBean;

/**
 * 我的礼品（按状态）
 */
public class ConvertListBean extends BaseBean {
    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String name;
        public String icon;
        /**
         * "0" 待发货，"1" 已申请发货，"2" 已发货，"3" 已签收
         */
        public String status;
        public String addtime;
    }
}
