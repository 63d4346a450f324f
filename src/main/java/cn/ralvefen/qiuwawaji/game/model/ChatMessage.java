/*
 * A mutable chat line for the message list: the setters fill the sender name, the text and whether
 * it is the user's own, and the MessageItem getters read them back.
 */
package cn.ralvefen.qiuwawaji.game.model;

import cn.ralvefen.qiuwawaji.game.model.intfc.MessageItem;

/**
 * 聊天消息
 */
public class ChatMessage implements MessageItem {
	private String mName;
	private String mMessage;
	private boolean mMe;

	public void setName(String name) {
		mName = name;
	}

	public void setMessage(String message) {
		mMessage = message;
	}

	public void setMe(boolean me) {
		mMe = me;
	}

	@Override
	public String getName() {
		return mName;
	}

	@Override
	public String getMessage() {
		return mMessage;
	}

	@Override
	public boolean isMe() {
		return mMe;
	}
}
