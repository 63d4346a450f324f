/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk, not served): receives new messages on the main thread.
 */
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
	boolean onNewMessages(List<TIMMessage> msgs);
}
