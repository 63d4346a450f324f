/*
 * Latest notice response: a list of notices, each holding only a title.
 */
package cn.ralvefen.qiuwawaji.home.bean;

import java.util.List;

import cn.ralvefen.qiuwawaji.base.BaseBean;

/**
 * 最新公告
 */
public class NewNoticeBean extends BaseBean {
    public List<NewNotice> data;
}
