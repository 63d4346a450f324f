package cn.ralvefen.qiuwawaji.home.bean;

/**
 * 一条公告（跑马灯），来自 get_new_notice 或 IM 12 号消息
 */
public class NewNotice {
    public String title;
}
