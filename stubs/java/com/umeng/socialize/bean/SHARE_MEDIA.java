/*
 * Stand-in for Umeng social's SHARE_MEDIA (not served): the platforms the app names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN;

	public static class SnsPlatform {
		public SHARE_MEDIA mPlatform;
	}

	public SnsPlatform toSnsPlatform() {
		SnsPlatform p = new SnsPlatform();
		p.mPlatform = this;
		return p;
	}
}
