/*
 * Shows the "your turn" countdown with start and cancel buttons. The listener passed to
 * showCountDown receives onStart or onCancel, and running out of time also counts as cancel.
 */
package cn.ralvefen.qiuwawaji.game.dialog;

import android.content.Context;
import android.widget.TextView;

import cn.ralvefen.qiuwawaji.R;

/**
 * 轮到自己时的倒计时：开始游戏，或者放弃（倒计时结束也是放弃）
 */
public class CountDownDialog extends TickDialog {
	private final TextView mTvCount;
	private CountDownListener mListener;

	public CountDownDialog(Context context) {
		super(context, R.layout.dialog_count_down);
		mTvCount = findViewById(R.id.tv_count_down);
		findViewById(R.id.btn_start).setOnClickListener(v -> {
			// Dismissing first also stops the tick, so onTimeout cannot fire after a button has
			// been pressed.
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
		showCountDown(seconds);
	}

	@Override
	protected void onTick(int seconds) {
		// Refreshes the visible number each second with the seconds still left.
		mTvCount.setText(getContext().getString(R.string.game_your_turn_x, seconds));
	}

	@Override
	protected void onTimeout() {
		// TickDialog has already dismissed the dialog before calling this.
		mListener.onCancel(this);
	}

	public interface CountDownListener {
		void onCancel(CountDownDialog dialog);

		void onStart(CountDownDialog dialog);
	}
}
