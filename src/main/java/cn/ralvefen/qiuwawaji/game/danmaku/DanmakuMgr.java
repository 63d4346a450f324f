/*
 * Keeps danmaku (scrolling comment) settings and applies them to a view. initConfig must run
 * before setDanmakuView, because the view receives the settings and starts when it is attached.
 * Until a view is attached, adding, pausing and resuming do nothing. destroy releases the view and
 * detaches it, so the same guards apply again afterwards.
 */
package cn.ralvefen.qiuwawaji.game.danmaku;

import android.content.Context;
import android.support.annotation.DimenRes;
import android.support.v4.content.ContextCompat;

import cn.ralvefen.qiuwawaji.R;

import master.flame.danmaku.controller.IDanmakuView;

/**
 * 弹幕：配置弹幕 View，添加弹幕，跟随界面暂停、恢复、销毁
 */
public class DanmakuMgr {
	private final Context mContext;
	private IDanmakuView mDanmakuView;
	/**
	 * Stays at one line if initConfig is never called.
	 */
	private int mMaxLines = 1;
	private float mLineSpacing;
	private boolean mPreventOverlapping;

	public DanmakuMgr(Context context) {
		mContext = context;
	}

	/**
	 * @param maxLines           最多几行
	 * @param lineSpacing        行间距
	 * @param preventOverlapping 同一行的弹幕不重叠
	 */
	public void initConfig(int maxLines, @DimenRes int lineSpacing, boolean preventOverlapping) {
		mMaxLines = maxLines;
		// The dimension resource is turned into a pixel value once, at configuration time.
		mLineSpacing = mContext.getResources().getDimension(lineSpacing);
		mPreventOverlapping = preventOverlapping;
	}

	public void setDanmakuView(IDanmakuView danmakuView) {
		// Settings are applied only here, so calling initConfig after a view is attached has no
		// effect on that view.
		mDanmakuView = danmakuView;
		mDanmakuView.setMaximumLines(mMaxLines);
		mDanmakuView.setLineSpacing(mLineSpacing);
		mDanmakuView.preventOverlapping(mPreventOverlapping);
		mDanmakuView.start();
	}

	/**
	 * @param border 加边框（醒目的弹幕）
	 */
	public void addDanmaku(String text, @DimenRes int textSize, boolean border) {
		if (mDanmakuView == null) {
			return;
		}
		// Bordered danmaku use the highlight color; all others use the normal text color. Text
		// size is read from its resource on every call.
		int color = ContextCompat.getColor(mContext, border ? R.color.danmaku_highlight : R.color.danmaku_text);
		mDanmakuView.addDanmaku(text, mContext.getResources().getDimension(textSize), color, border);
	}

	public void pause() {
		if (mDanmakuView != null) {
			mDanmakuView.pause();
		}
	}

	public void resume() {
		if (mDanmakuView != null) {
			mDanmakuView.resume();
		}
	}

	public void destroy() {
		if (mDanmakuView != null) {
			mDanmakuView.release();
			mDanmakuView = null;
		}
	}
}
