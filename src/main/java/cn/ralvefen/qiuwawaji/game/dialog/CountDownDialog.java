package cn.ralvefen.qiuwawaji.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.TextView;

import cn.ralvefen.qiuwawaji.R;

/**
 * 轮到自己时的倒计时：开始游戏，或者放弃（倒计时结束也是放弃）
 */
public class CountDownDialog extends Dialog {
	private final TextView mTvCount;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private CountDownListener mListener;
	private int mSeconds;
	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			if (--mSeconds <= 0) {
				dismiss();
				mListener.onCancel(CountDownDialog.this);
			} else {
				updateText();
				mHandler.postDelayed(this, 1000);
			}
		}
	};

	public CountDownDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_count_down);
		setCancelable(false);
		mTvCount = findViewById(R.id.tv_count_down);
		findViewById(R.id.btn_start).setOnClickListener(v -> {
			dismiss();
			mListener.onStart(this);
		});
		findViewById(R.id.btn_cancel).setOnClickListener(v -> {
			dismiss();
			mListener.onCancel(this);
		});
	}

	public void showCountDown(int seconds, CountDownListener listener) {
		mListener = listener;
		mSeconds = seconds;
		updateText();
		mHandler.removeCallbacks(mTick);
		mHandler.postDelayed(mTick, 1000);
		show();
	}

	private void updateText() {
		mTvCount.setText(getContext().getString(R.string.game_your_turn_x, mSeconds));
	}

	@Override
	public void dismiss() {
		mHandler.removeCallbacks(mTick);
		super.dismiss();
	}

	public interface CountDownListener {
		void onCancel(CountDownDialog dialog);

		void onStart(CountDownDialog dialog);
	}
}
