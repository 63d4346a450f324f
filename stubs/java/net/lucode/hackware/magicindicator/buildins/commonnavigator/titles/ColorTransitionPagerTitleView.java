/*
 * Stand-in for MagicIndicator's ColorTransitionPagerTitleView (the library is not served): a SimplePagerTitleView
 * (the colour changes at once, no transition while scrolling).
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

public class ColorTransitionPagerTitleView extends SimplePagerTitleView {
	public ColorTransitionPagerTitleView(Context context) {
		super(context);
	}
}
