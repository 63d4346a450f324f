/*
 * Adds nothing to BaseBean; that class's fields are all it carries.
 */
package cn.ralvefen.qiuwawaji.home.bean;

import cn.ralvefen.qiuwawaji.base.BaseBean;

public class ServiceSwitchBean extends BaseBean {
}
