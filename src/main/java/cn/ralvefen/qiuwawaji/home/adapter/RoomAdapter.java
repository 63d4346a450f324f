/*
 * HomeAdapter fixed to plain room data. No header is set here, so positions match the data list.
 */
package cn.ralvefen.qiuwawaji.home.adapter;

import android.content.Context;

import cn.ralvefen.qiuwawaji.home.bean.IndexListBean;

/**
 * 某类型的房间卡片，没有头部
 */
public class RoomAdapter extends HomeAdapter<IndexListBean.DataBean> {

    public RoomAdapter(Context context) {
        super(context);
    }
}
