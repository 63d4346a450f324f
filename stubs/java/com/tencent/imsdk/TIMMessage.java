/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk, not served): a message of elements; a message made here
 * belongs to no conversation (type Invalid) until it is sent.
 */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
	private final List<TIMElem> mElems = new ArrayList<>();
	TIMConversation mConversation = new TIMConversation(null, TIMConversationType.Invalid, "");
	String mSender = "";

	public void addElement(TIMElem elem) {
		mElems.add(elem);
	}

	public int getElementCount() {
		return mElems.size();
	}

	public TIMElem getElement(int i) {
		return mElems.get(i);
	}

	public String getSender() {
		return mSender;
	}

	public TIMUserProfile getSenderProfile() {
		return new TIMUserProfile(mSender);
	}

	public TIMConversation getConversation() {
		return mConversation;
	}
}
