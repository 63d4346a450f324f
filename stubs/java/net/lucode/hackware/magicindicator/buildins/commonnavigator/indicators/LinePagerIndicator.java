/*
 * Stand-in for MagicIndicator's LinePagerIndicator (the library is not served): a line at the bottom under the
 * selected title, of a fixed width (MODE_EXACTLY) or the title's width.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * Any mode except MODE_EXACTLY spans the whole title, unlike the library's wrap-content mode; only
 * the first colour is used, and the line jumps instead of sliding.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
	public static final int MODE_EXACTLY = 2;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mMode;
	private float mLineWidth;
	private float mLineHeight;
	private View mTitle;

	public LinePagerIndicator(Context context) {
		super(context);
	}

	public void setMode(int mode) {
		mMode = mode;
	}

	public void setLineWidth(float lineWidth) {
		mLineWidth = lineWidth;
	}

	public void setLineHeight(float lineHeight) {
		mLineHeight = lineHeight;
	}

	public void setColors(Integer... colors) {
		if (colors.length > 0) mPaint.setColor(colors[0]);
		invalidate();
	}

	@Override
	public void onPageSelected(View title) {
		mTitle = title;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mTitle == null) return;
		float center = (mTitle.getLeft() + mTitle.getRight()) / 2f;
		float half = (mMode == MODE_EXACTLY ? mLineWidth : mTitle.getWidth()) / 2f;
		canvas.drawRect(center - half, getHeight() - mLineHeight, center + half, getHeight(), mPaint);
	}
}
