/*
 * Stand-in for TwinklingRefreshLayout's ProgressLayout header (the library is not served): a spinning progress
 * bar tinted with the first colour given.
 */
package com.lcodecore.tkrefreshlayout.header.progresslayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.widget.ProgressBar;

public class ProgressLayout extends ProgressBar {
	public ProgressLayout(Context context) {
		super(context);
		setIndeterminate(true);
	}

	public void setColorSchemeResources(int... colorResIds) {
		if (colorResIds.length > 0 && Build.VERSION.SDK_INT >= 21) {
			setIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(colorResIds[0])));
		}
	}
}
