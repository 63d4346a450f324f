/*
 * Login response: the user id, the token, the IM credentials, two invitation flags, the profile,
 * the coin balance, the user's own code and the user settings.
 */
package cn.ralvefen.qiuwawaji.login.bean;

import cn.ralvefen.qiuwawaji.base.BaseBean;

/**
 * 登录应答
 */
public class LoginBean extends BaseBean {
    public DataBean data;

    public static class DataBean {
        public String id;
        public String token;
        public String tim_uid;
        public String tim_pwd;
        /**
         * "0" 还没填邀请码，"1" 已填
         */
        public String is_code;
        /**
         * 服务器的邀请开关，"1" 开
         */
        public String is_invite;
        public String user_nicename;
        public String avatar;
        public String coin;
        /**
         * 自己的邀请码
         */
        public String code;
        /**
         * Typed with RegistBean's settings class, so login and registration responses share one
         * shape.
         */
        public RegistBean.DataBean.UserSettingBean user_setting;
    }
}
