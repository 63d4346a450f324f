/*
 * Base class for the round-end dialogs: a TickDialog on the shared result layout. Its again and
 * cancel buttons dismiss the dialog and then call the subclass hooks, each tick rewrites the again
 * button with the seconds left, and a timeout counts as cancel.
 */
package cn.ralvefen.qiuwawaji.home.widget;

import android.content.Context;
import android.widget.Button;

import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.game.dialog.TickDialog;

/**
 * 一局结束的弹窗：再来一局（倒计时结束即放弃）、放弃
 */
abstract class GameResultDialog extends TickDialog {
	private final Button mBtnAgain;

	GameResultDialog(Context context) {
		super(context, R.layout.dialog_catch_result);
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

	@Override
	protected void onTick(int seconds) {
		mBtnAgain.setText(getContext().getString(R.string.game_play_again_x, seconds));
	}

	@Override
	protected void onTimeout() {
		onCancel();
	}
}
