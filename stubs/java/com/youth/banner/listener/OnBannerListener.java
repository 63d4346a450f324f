/*
 * Stand-in for youth Banner 1.x's OnBannerListener (the library is not served): a tap on the page at a position.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
	void OnBannerClick(int position);
}
