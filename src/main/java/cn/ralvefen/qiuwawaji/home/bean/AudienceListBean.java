/*
 * Server response listing a room's audience, each entry with an id, a nickname and an avatar.
 */
package cn.ralvefen.qiuwawaji.home.bean;

import java.util.List;

import cn.ralvefen.qiuwawaji.base.BaseBean;

/**
 * 房间观众
 */
public class AudienceListBean extends BaseBean {
    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String user_nicename;
        public String avatar;
    }
}
