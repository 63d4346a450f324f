/*
 * Payload of every IM text message, serialized by Gson, so the field names are the JSON keys
 * exchanged with the server and other clients. One flat class covers all types. Each factory
 * method sets type plus only the fields that type uses and leaves the rest null or 0. Fields that
 * only server-sent types fill, such as success, new_notice and status, are read after parsing.
 */
package cn.ralvefen.qiuwawaji.txim.msgbean;

import cn.ralvefen.qiuwawaji.home.bean.NewNotice;

/**
 * IM 文本消息的内容（以 JSON 放在文本元素里）。
 * 1 聊天，2 开始游戏的玩家，3 进入房间，4 离开房间，5 预约；服务器发：10 游戏结果，11 轮到你，12 新公告，15 房间状态
 */
public class TextMsg {
    public int type;
    public String user_id;
    public String room_id;
    public String game_id;
    /**
     * 聊天者昵称
     */
    public String name;
    public String message;
    /**
     * 游戏结果，"0" 没抓到
     */
    public String success;
    public NewNotice new_notice;
    /**
     * 房间状态（15）
     */
    public int status;
    /**
     * 玩家昵称、头像
     */
    public String user_nicename;
    public String avatar;

    /**
     * Returns user_nicename, the player's nickname, and not name, which holds a chat sender's
     * nickname.
     */
    public String getNickName() {
        return user_nicename;
    }

    public static TextMsg newChatText(String userId, String name, String message) {
        TextMsg msg = new TextMsg();
        msg.type = 1;
        msg.user_id = userId;
        msg.name = name;
        msg.message = message;
        return msg;
    }

    public static TextMsg newPlayerText(String userId, String gameId, String nickName, String avatar) {
        TextMsg msg = new TextMsg();
        msg.type = 2;
        msg.user_id = userId;
        msg.game_id = gameId;
        msg.user_nicename = nickName;
        msg.avatar = avatar;
        return msg;
    }

    public static TextMsg newEnterLeaveRoomText(boolean enter, String userId) {
        TextMsg msg = new TextMsg();
        msg.type = enter ? 3 : 4;
        msg.user_id = userId;
        return msg;
    }

    public static TextMsg newAppointGameText(String userId, String roomId) {
        TextMsg msg = new TextMsg();
        msg.type = 5;
        msg.user_id = userId;
        msg.room_id = roomId;
        return msg;
    }
}
