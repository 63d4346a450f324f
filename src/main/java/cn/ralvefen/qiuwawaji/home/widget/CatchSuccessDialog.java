package cn.ralvefen.qiuwawaji.home.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralvefen.qiuwawaji.R;

import com.bumptech.glide.Glide;

/**
 * 抓中了：娃娃图和文字、分享（带邀请码）、再来一局（倒计时结束即放弃）
 */
public class CatchSuccessDialog extends Dialog {
	private final Button mBtnAgain;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private SuccessDialogListener mListener;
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

	public CatchSuccessDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_catch_result);
		setCancelable(false);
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
	 * @param text      抓中的文字
	 * @param picture   娃娃图片
	 * @param shareCode 分享用的邀请码
	 * @param seconds   再来一局的倒计时
	 */
	public void show(String text, String picture, String shareCode, int seconds, SuccessDialogListener listener) {
		mListener = listener;
		mSeconds = seconds + 1;
		((TextView) findViewById(R.id.tv_title)).setText(text);
		((TextView) findViewById(R.id.tv_message)).setText(getContext().getString(R.string.game_share_code_x, shareCode));
		ImageView cover = findViewById(R.id.iv_cover);
		cover.setVisibility(View.VISIBLE);
		Glide.with(getContext()).load(picture).placeholder(R.drawable.game_doll).into(cover);
		mHandler.removeCallbacks(mTick);
		mTick.run();
		show();
	}

	@Override
	public void dismiss() {
		mHandler.removeCallbacks(mTick);
		super.dismiss();
	}

	public interface SuccessDialogListener {
		void onClickShare(CatchSuccessDialog dialog);

		void onClickPlayAgain(CatchSuccessDialog dialog);

		void onClickCancel();
	}
}
