/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk, not served): a group conversation; sending goes through the
 * relay of the stand-in server.
 */
package com.tencent.imsdk;

public class TIMConversation {
	private final TIMManager mManager;
	private final TIMConversationType mType;
	private final String mPeer;

	TIMConversation(TIMManager manager, TIMConversationType type, String peer) {
		mManager = manager;
		mType = type;
		mPeer = peer;
	}

	public String getPeer() {
		return mPeer;
	}

	public TIMConversationType getType() {
		return mType;
	}

	public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callBack) {
		mManager.send(this, msg, callBack);
	}
}
