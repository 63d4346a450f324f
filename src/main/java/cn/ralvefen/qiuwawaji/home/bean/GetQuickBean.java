package cn.ralvefen.qiuwawaji.home.bean;

/**
 * 快捷语
 */
public class GetQuickBean extends StringListBean {
}
