package cn.ralvefen.qiuwawaji.home.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.Button;

import cn.ralvefen.qiuwawaji.R;

/**
 * 一局结束的弹窗：再来一局（倒计时结束即放弃）、放弃
 */
abstract class GameResultDialog extends Dialog {
	private final Button mBtnAgain;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private int mSeconds;
	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			if (--mSeconds <= 0) {
				dismiss();
				onCancel();
			} else {
				mBtnAgain.setText(getContext().getString(R.string.game_play_again_x, mSeconds));
				mHandler.postDelayed(this, 1000);
			}
		}
	};

	GameResultDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_catch_result);
		setCancelable(false);
		mBtnAgain = findViewById(R.id.btn_again);
		mBtnAgain.setOnClickListener(v -> {
			dismiss();
			onPlayAgain();
		});
		findViewById(R.id.btn_cancel).setOnClickListener(v -> {
			dismiss();
			onCancel();
		});
	}

	abstract void onPlayAgain();

	abstract void onCancel();

	/**
	 * @param seconds 再来一局的倒计时
	 */
	void showCountDown(int seconds) {
		mSeconds = seconds + 1;
		mHandler.removeCallbacks(mTick);
		mTick.run();
		show();
	}

	@Override
	public void dismiss() {
		mHandler.removeCallbacks(mTick);
		super.dismiss();
	}
}
