/*
 * Stand-in for MagicIndicator's SimplePagerTitleView (the library is not served): a centred title in the normal or
 * the selected colour.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Unlike the library's title, this sets no side padding, single line or ellipsis, and its colour
 * switches at once.
 */
public class SimplePagerTitleView extends TextView implements IPagerTitleView {
	private int mNormalColor;
	private int mSelectedColor;

	public SimplePagerTitleView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
	}

	public void setNormalColor(int normalColor) {
		mNormalColor = normalColor;
		if (!isSelected()) setTextColor(normalColor);
	}

	public void setSelectedColor(int selectedColor) {
		mSelectedColor = selectedColor;
		if (isSelected()) setTextColor(selectedColor);
	}

	@Override
	public void onSelected(int index, int totalCount) {
		setSelected(true);
		setTextColor(mSelectedColor);
	}

	@Override
	public void onDeselected(int index, int totalCount) {
		setSelected(false);
		setTextColor(mNormalColor);
	}
}
