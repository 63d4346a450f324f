/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk, not served): the sender's profile (its identifier only).
 */
package com.tencent.imsdk;

public class TIMUserProfile {
	final String identifier;

	TIMUserProfile(String identifier) {
		this.identifier = identifier;
	}
}
