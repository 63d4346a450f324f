package cn.ralvefen.qiuwawaji.mine.bean;

import cn.ralvefen.qiuwawaji.base.BaseBean;

/**
 * 代充规则（HTML）
 */
public class ProxyDetailBean extends BaseBean {
    public String data;
}
