/*
 * Result dialog for a successful catch. show fills in the title text, a share-code message and the
 * doll picture, then starts the play-again countdown. Share, play-again, cancel and timeout events
 * all go to the given listener.
 */
package cn.ralvefen.qiuwawaji.home.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralvefen.qiuwawaji.R;

import com.bumptech.glide.Glide;

/**
 * 抓中了：娃娃图和文字、分享（带邀请码）、再来一局（倒计时结束即放弃）
 */
public class CatchSuccessDialog extends GameResultDialog {
	private SuccessDialogListener mListener;

	public CatchSuccessDialog(Context context) {
		super(context);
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
	 * @param text      抓中的文字
	 * @param picture   娃娃图片
	 * @param shareCode 分享用的邀请码
	 * @param seconds   再来一局的倒计时
	 */
	public void show(String text, String picture, String shareCode, int seconds, SuccessDialogListener listener) {
		// The listener is set first because the countdown can end in onCancel, which calls it.
		mListener = listener;
		((TextView) findViewById(R.id.tv_title)).setText(text);
		((TextView) findViewById(R.id.tv_message)).setText(getContext().getString(R.string.game_share_code_x, shareCode));
		ImageView cover = findViewById(R.id.iv_cover);
		// The failure and bye dialogs use the same result layout and never show this cover, so it
		// is made visible only here.
		cover.setVisibility(View.VISIBLE);
		Glide.with(getContext()).load(picture).placeholder(R.drawable.game_doll).into(cover);
		showCountDown(seconds);
	}

	public interface SuccessDialogListener {
		void onClickShare(CatchSuccessDialog dialog);

		void onClickPlayAgain(CatchSuccessDialog dialog);

		void onClickCancel();
	}
}
