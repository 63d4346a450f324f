// Stand-in for DanmakuFlameMaster's view (master.flame.danmaku.ui.widget.DanmakuView): draws each text moving from
// the right edge to the left on one of its lines (a line is reused once its last text has fully entered, or at once
// when overlapping is allowed); pause stops the motion.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.controller.IDanmakuView;

public class DanmakuView extends View implements IDanmakuView {
	private static final long DURATION = 4000;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<Item> mItems = new ArrayList<>();
	private int mLines = 1;
	private float mLineSpacing;
	private boolean mPreventOverlapping;
	private boolean mStarted;
	private long mPausedAt = -1;
	private long mOffset;

	private static class Item {
		String text;
		float size;
		int color;
		boolean border;
		int line;
		long start;
		float width;
	}

	public DanmakuView(Context context) {
		super(context);
	}

	public DanmakuView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setMaximumLines(int lines) {
		mLines = Math.max(1, lines);
	}

	@Override
	public void setLineSpacing(float px) {
		mLineSpacing = px;
	}

	@Override
	public void preventOverlapping(boolean prevent) {
		mPreventOverlapping = prevent;
	}

	@Override
	public void start() {
		mStarted = true;
		invalidate();
	}

	@Override
	public void addDanmaku(String text, float textSizePx, int color, boolean border) {
		Item item = new Item();
		item.text = text;
		item.size = textSizePx;
		item.color = color;
		item.border = border;
		mPaint.setTextSize(textSizePx);
		item.width = mPaint.measureText(text);
		long now = time();
		// the line that is free first; its text enters after the last one there
		long best = Long.MAX_VALUE;
		for (int line = 0; line < mLines; line++) {
			long free = now;
			for (Item other : mItems) {
				if (other.line == line) free = Math.max(free, other.start + (long) (other.width / speed()));
			}
			if (free < best) {
				best = free;
				item.line = line;
			}
		}
		item.start = mPreventOverlapping ? best : now;
		mItems.add(item);
		invalidate();
	}

	@Override
	public void pause() {
		if (mPausedAt < 0) mPausedAt = SystemClock.uptimeMillis();
	}

	@Override
	public void resume() {
		if (mPausedAt >= 0) {
			mOffset += SystemClock.uptimeMillis() - mPausedAt;
			mPausedAt = -1;
			invalidate();
		}
	}

	@Override
	public void release() {
		mStarted = false;
		mItems.clear();
		invalidate();
	}

	/** the texts on screen or waiting to enter */
	public List<String> getTexts() {
		List<String> texts = new ArrayList<>();
		for (Item item : mItems) texts.add(item.text);
		return texts;
	}

	private long time() {
		return (mPausedAt >= 0 ? mPausedAt : SystemClock.uptimeMillis()) - mOffset;
	}

	/** px per ms: a text crosses the width in DURATION */
	private float speed() {
		return Math.max(1, getWidth()) / (float) DURATION;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!mStarted) return;
		long now = time();
		float lineHeight = 0;
		for (Item item : mItems) lineHeight = Math.max(lineHeight, item.size * 1.3f);
		for (Iterator<Item> it = mItems.iterator(); it.hasNext(); ) {
			Item item = it.next();
			float x = getWidth() - (now - item.start) * speed();
			if (x + item.width < 0) {
				it.remove();
				continue;
			}
			if (x > getWidth()) continue;
			float y = item.line * (lineHeight + mLineSpacing) + item.size;
			mPaint.setTextSize(item.size);
			mPaint.setColor(item.color);
			mPaint.setStyle(Paint.Style.FILL);
			canvas.drawText(item.text, x, y, mPaint);
			if (item.border) {
				mPaint.setStyle(Paint.Style.STROKE);
				canvas.drawRect(x - 4, y - item.size, x + item.width + 4, y + item.size * 0.3f, mPaint);
			}
		}
		if (!mItems.isEmpty() && mPausedAt < 0) postInvalidateOnAnimation();
	}
}
