package cn.ralvefen.qiuwawaji.home.bean;

import java.util.List;

import cn.ralvefen.qiuwawaji.base.BaseBean;

/**
 * 快捷语
 */
public class GetQuickBean extends BaseBean {
    public List<String> data;
}
