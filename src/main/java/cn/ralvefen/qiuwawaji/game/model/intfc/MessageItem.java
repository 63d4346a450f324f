/*
 * One message list row: sender, text, and whether the user sent it.
 */
package cn.ralvefen.qiuwawaji.game.model.intfc;

/**
 * 消息列表的一条
 */
public interface MessageItem {
	String getName();

	String getMessage();

	boolean isMe();
}
