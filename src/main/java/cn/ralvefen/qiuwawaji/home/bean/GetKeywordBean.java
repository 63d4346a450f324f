package cn.ralvefen.qiuwawaji.home.bean;

import java.util.List;

import cn.ralvefen.qiuwawaji.base.BaseBean;

/**
 * 弹幕关键词
 */
public class GetKeywordBean extends BaseBean {
    public List<String> data;
}
