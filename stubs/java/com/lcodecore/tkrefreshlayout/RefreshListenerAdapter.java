/*
 * Stand-in for TwinklingRefreshLayout's RefreshListenerAdapter (the library is not served): the two callbacks,
 * empty until overridden.
 */
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {
	public void onRefresh(TwinklingRefreshLayout refreshLayout) {
	}

	public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
	}
}
