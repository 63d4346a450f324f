package cn.ralvefen.qiuwawaji.home.bean;

/**
 * 弹幕关键词
 */
public class GetKeywordBean extends StringListBean {
}
