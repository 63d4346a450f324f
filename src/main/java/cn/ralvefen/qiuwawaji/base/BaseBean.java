package cn.ralvefen.qiuwawaji.base;

/**
 * 接口应答：code 0 成功，msg 提示
 */
public class BaseBean {
    public int code;
    public String msg;
}
