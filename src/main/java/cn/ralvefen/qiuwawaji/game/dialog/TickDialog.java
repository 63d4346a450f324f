/*
 * Counts down by reposting one Runnable to the main looper every second. dismiss always removes
 * that Runnable, so a closed dialog stops ticking, whatever closed it.
 */
package cn.ralvefen.qiuwawaji.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.view.Window;

/**
 * 带倒计时的弹窗（无标题、不可取消）：每秒 onTick(剩余秒数)，到 0 时关闭并 onTimeout()
 */
public abstract class TickDialog extends Dialog {
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private int mSeconds;
	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			// Pre-decrement: once the count reaches 0 or less, the countdown ends instead of
			// ticking.
			if (--mSeconds <= 0) {
				dismiss();
				onTimeout();
			} else {
				onTick(mSeconds);
				mHandler.postDelayed(this, 1000);
			}
		}
	};

	protected TickDialog(Context context, @LayoutRes int layout) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layout);
		setCancelable(false);
	}

	protected abstract void onTick(int seconds);

	protected abstract void onTimeout();

	/**
	 * 显示并倒数 seconds 秒（立即 onTick(seconds)）
	 */
	protected void showCountDown(int seconds) {
		// One extra second is added because the first run below decrements at once. For seconds =
		// 5, the immediate run shows 5, later runs show 4, 3, 2 and 1 a second apart, and the next
		// one reaches 0 and times out.
		mSeconds = seconds + 1;
		// Removes a tick left over from an earlier countdown, so two countdowns never run at once.
		mHandler.removeCallbacks(mTick);
		mTick.run();
		show();
	}

	@Override
	public void dismiss() {
		// Removing the tick here also covers dismisses caused by buttons.
		mHandler.removeCallbacks(mTick);
		super.dismiss();
	}
}
