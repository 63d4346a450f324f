/*
 * Server response listing the dolls the user may give away, each with an id, a name and an icon.
 */
package cn.ralvefen.qiuwawaji.home.bean;

import java.util.List;

import cn.ralvefen.qiuwawaji.base.BaseBean;

/**
 * 我可赠送的娃娃
 */
public class CansendBean extends BaseBean {
    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String giftname;
        public String gifticon;
    }
}
