package cn.ralvefen.qiuwawaji.home.bean;

import cn.ralvefen.qiuwawaji.base.BaseBean;

public class IndexListBean extends BaseBean {
}
