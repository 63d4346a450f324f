/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk, not served): the kinds of message elements (text only here).
 */
package com.tencent.imsdk;

public enum TIMElemType {
	Text
}
