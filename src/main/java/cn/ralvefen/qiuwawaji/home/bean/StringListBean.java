/*
 * Response whose data is a plain list of strings, shared by the keyword and quick phrase beans.
 */
package cn.ralvefen.qiuwawaji.home.bean;

import java.util.List;

import cn.ralvefen.qiuwawaji.base.BaseBean;

/**
 * 一列文字（关键词、快捷语）
 */
public class StringListBean extends BaseBean {
    public List<String> data;
}
