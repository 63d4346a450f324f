/*
 * Stand-in for MagicIndicator's CommonNavigator (the library is not served): the adapter's titles in a row (by their
 * weights in adjust mode), its indicator drawn over them; the selected title and the indicator follow the page.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Unlike the library, this reads the adapter only once, in setAdapter, and does not scroll titles
 * that overflow; the indicator follows the selected page but not scroll offsets.
 */
public class CommonNavigator extends FrameLayout {
	private final LinearLayout mTitles;
	private boolean mAdjustMode;
	private IPagerIndicator mIndicator;
	private int mSelected;

	public CommonNavigator(Context context) {
		super(context);
		mTitles = new LinearLayout(context);
		addView(mTitles, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setAdjustMode(boolean adjustMode) {
		mAdjustMode = adjustMode;
	}

	public void setAdapter(CommonNavigatorAdapter adapter) {
		mTitles.removeAllViews();
		if (mIndicator != null) removeView((View) mIndicator);
		for (int i = 0; i < adapter.getCount(); i++) {
			View title = (View) adapter.getTitleView(getContext(), i);
			mTitles.addView(title, mAdjustMode
					? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, adapter.getTitleWeight(getContext(), i))
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		mIndicator = adapter.getIndicator(getContext());
		if (mIndicator != null) addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		onPageSelected(mSelected);
	}

	public void onPageSelected(int position) {
		mSelected = position;
		int count = mTitles.getChildCount();
		for (int i = 0; i < count; i++) {
			IPagerTitleView title = (IPagerTitleView) mTitles.getChildAt(i);
			if (i == position) title.onSelected(i, count);
			else title.onDeselected(i, count);
		}
		if (mIndicator != null && position < count) mIndicator.onPageSelected(mTitles.getChildAt(position));
	}
}
