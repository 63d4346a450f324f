package cn.ralvefen.qiuwawaji.home.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.ralvefen.qiuwawaji.R;

/**
 * 没抓到：分享、再来一局（倒计时结束即放弃）
 */
public class CatchFailureDialog extends Dialog {
	private final Button mBtnAgain;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private FailureDialogListener mListener;
	private int mSeconds;
	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			if (--mSeconds <= 0) {
				dismiss();
				mListener.onClickCancel();
			} else {
				mBtnAgain.setText(getContext().getString(R.string.game_play_again_x, mSeconds));
				mHandler.postDelayed(this, 1000);
			}
		}
	};

	public CatchFailureDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_catch_result);
		setCancelable(false);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.game_catch_failure);
		mBtnAgain = findViewById(R.id.btn_again);
		findViewById(R.id.btn_share).setOnClickListener(v -> mListener.onClickShare(this));
		mBtnAgain.setOnClickListener(v -> {
			dismiss();
			mListener.onClickPlayAgain(this);
		});
		findViewById(R.id.btn_cancel).setOnClickListener(v -> {
			dismiss();
			mListener.onClickCancel();
		});
	}

	/**
	 * @param seconds 再来一局的倒计时
	 */
	public void show(int seconds, FailureDialogListener listener) {
		mListener = listener;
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

	public interface FailureDialogListener {
		void onClickShare(CatchFailureDialog dialog);

		void onClickPlayAgain(CatchFailureDialog dialog);

		void onClickCancel();
	}
}
