package cn.ralvefen.qiuwawaji.game.bean;

import cn.ralvefen.qiuwawaji.base.BaseBean;

public class RoomHistoryBean extends BaseBean {
}
