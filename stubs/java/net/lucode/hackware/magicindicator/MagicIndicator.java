/*
 * Stand-in for MagicIndicator (the library is not served): a frame that shows its navigator and passes the
 * selected page on to it.
 */
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class MagicIndicator extends FrameLayout {
	private CommonNavigator mNavigator;

	public MagicIndicator(Context context) {
		this(context, null);
	}

	public MagicIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNavigator(CommonNavigator navigator) {
		removeAllViews();
		mNavigator = navigator;
		addView(navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void onPageSelected(int position) {
		if (mNavigator != null) mNavigator.onPageSelected(position);
	}
}
