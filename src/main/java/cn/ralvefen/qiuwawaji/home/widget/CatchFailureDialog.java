/*
 * Result dialog for a missed catch. It sets the failure title, wires the share button, and routes
 * the base class's play-again, cancel and timeout events to the listener supplied in show.
 */
package cn.ralvefen.qiuwawaji.home.widget;

import android.content.Context;
import android.widget.TextView;

import cn.ralvefen.qiuwawaji.R;

/**
 * 没抓到：分享、再来一局（倒计时结束即放弃）
 */
public class CatchFailureDialog extends GameResultDialog {
	private FailureDialogListener mListener;

	public CatchFailureDialog(Context context) {
		super(context);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.game_catch_failure);
		findViewById(R.id.btn_share).setOnClickListener(v -> mListener.onClickShare(this));
	}

	@Override
	void onPlayAgain() {
		mListener.onClickPlayAgain(this);
	}

	@Override
	void onCancel() {
		mListener.onClickCancel();
	}

	/**
	 * @param seconds 再来一局的倒计时
	 */
	public void show(int seconds, FailureDialogListener listener) {
		// show must be called before the buttons are used, because every handler calls mListener.
		mListener = listener;
		showCountDown(seconds);
	}

	public interface FailureDialogListener {
		void onClickShare(CatchFailureDialog dialog);

		void onClickPlayAgain(CatchFailureDialog dialog);

		void onClickCancel();
	}
}
