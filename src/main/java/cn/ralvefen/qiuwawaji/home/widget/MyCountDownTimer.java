/*
 * Countdown for a code button: on each tick it disables the text view and shows the seconds left,
 * and at the end it restores the original text captured at construction.
 */
package cn.ralvefen.qiuwawaji.home.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

import cn.ralvefen.qiuwawaji.R;

/**
 * 验证码按钮倒计时：计时中不可点并显示剩余秒数，结束后恢复原文字并可点
 */
public class MyCountDownTimer extends CountDownTimer {
    private final TextView mView;
    private final CharSequence mText;

    public MyCountDownTimer(TextView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mView = view;
        mText = view.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mView.setEnabled(false);
        // Rounds up, so 1500 ms left shows 2 and 1 ms shows 1, never 0.
        mView.setText(mView.getContext().getString(R.string.code_count_down, (millisUntilFinished + 999) / 1000));
    }

    @Override
    public void onFinish() {
        mView.setText(mText);
        mView.setEnabled(true);
    }
}
