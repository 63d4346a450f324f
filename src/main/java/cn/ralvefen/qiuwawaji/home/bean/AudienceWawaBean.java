/*
 * Server response listing one audience member's caught dolls, each with a name, an icon and a
 * video.
 */
package cn.ralvefen.qiuwawaji.home.bean;

import java.util.List;

import cn.ralvefen.qiuwawaji.base.BaseBean;

/**
 * 观众抓中的娃娃
 */
public class AudienceWawaBean extends BaseBean {
    public List<DataBean> data;

    public static class DataBean {
        public String giftname;
        public String gifticon;
        public String video;
    }
}
