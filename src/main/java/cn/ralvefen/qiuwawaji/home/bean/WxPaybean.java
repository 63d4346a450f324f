/*
 * Payment parameters from the server, already signed and kept exactly as received.
 */
package cn.ralvefen.qiuwawaji.home.bean;

import com.google.gson.annotations.SerializedName;

import cn.ralvefen.qiuwawaji.base.BaseBean;

/**
 * 微信支付参数（服务器已签名）
 */
public class WxPaybean extends BaseBean {
    public DataBean data;

    public static class DataBean {
        public String appid;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        public String timestamp;
        /**
         * Java cannot name a field "package", so Gson maps the JSON key "package" onto packageX.
         */
        @SerializedName("package")
        public String packageX;
        public String paySign;
    }
}
