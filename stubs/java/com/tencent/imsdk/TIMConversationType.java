/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk, not served): Invalid for a message not yet sent or received.
 */
package com.tencent.imsdk;

public enum TIMConversationType {
	Invalid, Group
}
