/*
 * Response envelope with a numeric code, a message and a plain string payload.
 */
package cn.ralvefen.qiuwawaji.login.bean;

public class WelcomeLoginBean {

    public int code;
    public String msg;
    public String data;

}
