/*
 * Result dialog for a skipped round. It sets its title, hides the share button, and sends
 * play-again, cancel and timeout events to the listener given in show along with the countdown
 * length.
 */
package cn.ralvefen.qiuwawaji.home.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.ralvefen.qiuwawaji.R;

/**
 * 本局轮空：再来一局（倒计时结束即放弃）
 */
public class ThrowTipDialog extends GameResultDialog {
	private ThrowTipDialogListener mListener;

	public ThrowTipDialog(Context context) {
		super(context);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.game_throw_tip);
		// This dialog has no share action, so its listener interface has no share callback either.
		findViewById(R.id.btn_share).setVisibility(View.GONE);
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
	public void show(int seconds, ThrowTipDialogListener listener) {
		mListener = listener;
		showCountDown(seconds);
	}

	public interface ThrowTipDialogListener {
		void onClickPlayAgain(ThrowTipDialog dialog);

		void onClickCancel();
	}
}
