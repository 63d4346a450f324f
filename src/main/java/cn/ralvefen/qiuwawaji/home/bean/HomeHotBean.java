/*
 * Home banner response: the data object holds the slide list, and each Serializable slide has a
 * picture, a link and fallback content shown when the link is empty.
 */
package cn.ralvefen.qiuwawaji.home.bean;

import java.io.Serializable;
import java.util.List;

import cn.ralvefen.qiuwawaji.base.BaseBean;

/**
 * 首页轮播图
 */
public class HomeHotBean extends BaseBean {
    public DataBean data;

    public static class DataBean {
        public List<SlideBean> slide;

        public static class SlideBean implements Serializable {
            public String slide_pic;
            /**
             * 空串时显示 slide_content
             */
            public String slide_url;
            public String slide_content;
        }
    }
}
