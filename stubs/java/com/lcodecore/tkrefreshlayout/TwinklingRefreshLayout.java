/*
 * Stand-in for TwinklingRefreshLayout (the library is not served): a FrameLayout around its content.
 * startRefresh calls onRefresh, startLoadMore calls onLoadMore; a start while the same kind runs (before its
 * finish call) does nothing. A pull down at the top of the target starts a refresh, a push up at its bottom a
 * load-more, when enabled. The header view shows while a refresh runs.
 */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {
	private RefreshListenerAdapter mListener;
	private View mHeader;
	private View mTarget;
	private boolean mRefreshing;
	private boolean mLoadingMore;
	private boolean mEnableRefresh = true;
	private boolean mEnableLoadmore = true;
	private float mDownY;

	public TwinklingRefreshLayout(Context context) {
		this(context, null);
	}

	public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(RefreshListenerAdapter listener) {
		mListener = listener;
	}

	public void setHeaderView(View header) {
		if (mHeader != null) {
			removeView(mHeader);
		}
		mHeader = header;
		header.setVisibility(mRefreshing ? VISIBLE : GONE);
		addView(header, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
	}

	public void setTargetView(View target) {
		mTarget = target;
	}

	/** The header always floats over the content here. */
	public void setFloatRefresh(boolean floatRefresh) {
	}

	/** There is no over-scroll here. */
	public void setEnableOverScroll(boolean enable) {
	}

	public void setEnableRefresh(boolean enable) {
		mEnableRefresh = enable;
	}

	public void setEnableLoadmore(boolean enable) {
		mEnableLoadmore = enable;
	}

	public void startRefresh() {
		if (mRefreshing) {
			return;
		}
		mRefreshing = true;
		if (mHeader != null) {
			mHeader.setVisibility(VISIBLE);
		}
		if (mListener != null) {
			mListener.onRefresh(this);
		}
	}

	public void startLoadMore() {
		if (mLoadingMore) {
			return;
		}
		mLoadingMore = true;
		if (mListener != null) {
			mListener.onLoadMore(this);
		}
	}

	public void finishRefreshing() {
		mRefreshing = false;
		if (mHeader != null) {
			mHeader.setVisibility(GONE);
		}
	}

	public void finishLoadmore() {
		mLoadingMore = false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
			float dy = ev.getY() - mDownY;
			float slop = 48 * getResources().getDisplayMetrics().density;
			View target = mTarget != null ? mTarget : getChildAt(0);
			if (dy > slop && mEnableRefresh && (target == null || !target.canScrollVertically(-1))) {
				startRefresh();
			} else if (dy < -slop && mEnableLoadmore && (target == null || !target.canScrollVertically(1))) {
				startLoadMore();
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
