/*
 * Carries a room's details: cost per play, prize name, icon and text, stream and music addresses,
 * current player and game, and queue position. Info and its nested types are Serializable, which
 * lets GameActivity pass a room through an Intent extra.
 */
package cn.ralvefen.qiuwawaji.game.bean;

import java.io.Serializable;

import cn.ralvefen.qiuwawaji.base.BaseBean;

/**
 * 房间信息
 */
public class RoomInfoBean extends BaseBean {
    public Info data;

    public static class Info implements Serializable {
        public String id;
        public String name;
        public int spendcoin;
        public String giftname;
        public String gifticon;
        public String gifttext;
        public String video1_pull;
        public String video2_pull;
        public String audio_push;
        public String bgmusic;
        /**
         * 正在游戏的玩家和游戏，空闲时为 null
         */
        public NowUser now_user;
        /**
         * Current game of the room; under the field comment above, it is null while the room is
         * idle.
         */
        public NowGame now_game;
        /**
         * 我的排位：1 可以开始，2 起为已预约，0 未预约
         */
        public int my_wait_rownum;
        public int all_wait_num;
        public int front_wait_num;
    }

    public static class NowUser implements Serializable {
        public String id;
        public String user_nicename;
        public String avatar;
    }

    public static class NowGame implements Serializable {
        public String id;
    }
}
