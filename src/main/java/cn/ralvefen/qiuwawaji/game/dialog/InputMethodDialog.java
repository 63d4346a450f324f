/*
 * Bottom-anchored chat input that opens with the keyboard up. Each show rebuilds the quick-phrase
 * row from ImeTagHelper, and tapping a phrase puts it in the input box. Send passes the trimmed
 * text to the listener, then clears the box and closes.
 */
package cn.ralvefen.qiuwawaji.game.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralvefen.qiuwawaji.R;
import cn.ralvefen.qiuwawaji.utils.helper.ImeTagHelper;

/**
 * 聊天输入框：输入或点快捷语，发送
 */
public class InputMethodDialog extends Dialog {
	private final EditText mEtInput;
	private final LinearLayout mLlQuick;

	public InputMethodDialog(Context context, final OnSendListener listener) {
		super(context);
		// The no-title feature has to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_input_method);
		Window window = getWindow();
		if (window != null) {
			window.setGravity(Gravity.BOTTOM);
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Asks for the soft keyboard to appear when the dialog takes focus.
			window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		}
		mEtInput = findViewById(R.id.et_input);
		mLlQuick = findViewById(R.id.ll_quick);
		findViewById(R.id.btn_send).setOnClickListener(v -> {
			String text = mEtInput.getText().toString().trim();
			// Blank or whitespace-only input sends nothing and keeps the dialog open.
			if (text.isEmpty()) {
				return;
			}
			listener.onSend(text);
			mEtInput.setText("");
			dismiss();
		});
	}

	@Override
	public void show() {
		// The row is emptied first, so showing the dialog again does not duplicate the phrases.
		mLlQuick.removeAllViews();
		for (final String tag : ImeTagHelper.get().getTags()) {
			TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_quick_phrase, mLlQuick, false);
			tv.setText(tag);
			tv.setOnClickListener(v -> {
				mEtInput.setText(tag);
				// The cursor moves to the end, so further typing adds to the chosen phrase.
				mEtInput.setSelection(tag.length());
			});
			mLlQuick.addView(tv);
		}
		super.show();
	}

	public interface OnSendListener {
		void onSend(String text);
	}
}
