package cn.ralvefen.qiuwawaji.mine.bean;

import java.io.Serializable;
import java.util.List;

import cn.ralvefen.qiuwawaji.base.BaseBean;

/**
 * 收货地址列表
 */
public class AddListBean extends BaseBean {
    public List<DataBean> data;

    public static class DataBean implements Serializable {
        public String addr_id;
        public String name;
        public String mobile;
        /**
         * 所在地区
         */
        public String addr;
        /**
         * 详细地址
         */
        public String addr_info;
    }
}
