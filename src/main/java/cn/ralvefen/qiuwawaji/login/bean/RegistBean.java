/*
 * Holds a registration response: a numeric code and message plus a data object with the user's
 * account fields and one nested settings object. Field names copy the keys of the sample response,
 * so each field lines up with the key of the same spelling.
 */
package cn.ralvefen.qiuwawaji.login.bean;

/**
 * Top-level envelope: code is an int, while every value inside data except user_setting is a
 * String.
 */
public class RegistBean {
    /**
     * code : 0
     * msg :
     * data : {"id":"17","user_login":"","user_pass":"","user_nicename":"","user_email":"","user_url":"","avatar":"","avatar_thumb":"","sex":"0","signature":"","consumption":"0","votes":"0","province":"","city":"","birthday":"Sun Jan 01 00:00:00 CST 1","user_status":"1","score":"84","coin":"0","last_login_ip":"127.0.0.1","last_login_time":"2018-09-19 14:37:38","create_time":"2018-09-19 14:16:11","bonus_day":"0","bonus_time":"0","user_activation_key":"","user_type":"2","login_type":"phone","more":"","mobile":"","iszombie":"0","ishot":"0","isrecord":"0","issuper":"0","votestotal":"0","gifttotal":"0","isauth":"0","expiretime":"0","weixin":"","isrecommend":"0","recommendorderby":"0","iszombiep":"0","giftcount":"0","openid":"","user_setting":{"lan":1,"bgmusic":1,"yx":1},"token":""}
     */

    public int code;
    public String msg;
    /**
     * Fully qualified reference to the nested class below; it is the same type as plain DataBean.
     */
    public cn.ralvefen.qiuwawaji.login.bean.RegistBean.DataBean data;

    /**
     * Account record in which numeric-looking values such as score, coin, votes and user_status
     * are kept as strings, so callers must parse them before any arithmetic or comparison.
     */
    public static class DataBean {


        /**
         * id : 17
         * user_login :
         * user_pass :
         * user_nicename :
         * user_email :
         * user_url :
         * avatar :
         * avatar_thumb :
         * sex : 0
         * signature :
         * consumption : 0
         * votes : 0
         * province :
         * city :
         * birthday : Sun Jan 01 00:00:00 CST 1
         * user_status : 1
         * score : 84
         * coin : 0
         * last_login_ip : 127.0.0.1
         * last_login_time : 2018-09-19 14:37:38
         * create_time : 2018-09-19 14:16:11
         * bonus_day : 0
         * bonus_time : 0
         * user_activation_key :
         * user_type : 2
         * login_type : phone
         * more :
         * mobile :
         * iszombie : 0
         * ishot : 0
         * isrecord : 0
         * issuper : 0
         * votestotal : 0
         * gifttotal : 0
         * isauth : 0
         * expiretime : 0
         * weixin :
         * isrecommend : 0
         * recommendorderby : 0
         * iszombiep : 0
         * giftcount : 0
         * openid :
         * user_setting : {"lan":1,"bgmusic":1,"yx":1}
         * token :
         */

        public String id;
        public String user_login;
        public String user_pass;
        public String user_nicename;
        public String user_email;
        public String user_url;
        public String avatar;
        public String avatar_thumb;
        public String sex;
        public String signature;
        public String consumption;
        public String votes;
        public String province;
        public String city;
        /**
         * A plain string, not a date type; nothing here parses or checks its format.
         */
        public String birthday;
        public String user_status;
        public String score;
        public String coin;
        public String last_login_ip;
        public String last_login_time;
        public String create_time;
        public String bonus_day;
        public String bonus_time;
        public String user_activation_key;
        public String user_type;
        public String login_type;
        public String mobile;
        public String iszombie;
        public String ishot;
        public String isrecord;
        public String issuper;
        public String votestotal;
        public String gifttotal;
        public String isauth;
        public String expiretime;
        public String weixin;
        public String isrecommend;
        public String recommendorderby;
        public String iszombiep;
        public String giftcount;
        public String openid;
        /**
         * The only nested object inside data; every other member is a String.
         */
        public UserSettingBean user_setting;
        /**
         * Kept as a string and empty in the sample, so callers should not assume it is present.
         */
        public String token;

        /**
         * Settings flags held as ints, each 1 in the sample.
         */
        public static class UserSettingBean {
            /**
             * lan : 1
             * bgmusic : 1
             * yx : 1
             */

            public int lan;
            public int bgmusic;
            public int yx;
        }
    }
}
