package cn.ralvefen.commonlibrary.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralvefen.qiuwawaji.R;

/**
 * A title row: back image on the left, title in the middle, text on the right.
 * Title and right text come from the layout ({@code app:title}, {@code app:rightText}) or from code.
 */
public class TitleBar extends RelativeLayout {
	public static final int LEFT_IMAGE = R.id.title_bar_left;
	public static final int RIGHT_TEXT = R.id.title_bar_right;

	public TextView rightText;
	private ImageView mLeftImage;
	private TextView mTitle;

	public TitleBar(Context context) {
		this(context, null);
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.title_bar, this);
		mLeftImage = findViewById(LEFT_IMAGE);
		mTitle = findViewById(R.id.title_bar_title);
		rightText = findViewById(RIGHT_TEXT);
		if (getBackground() == null) {
			setBackgroundResource(R.color.colorPrimary);
		}
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
		mTitle.setText(a.getText(R.styleable.TitleBar_title));
		rightText.setText(a.getText(R.styleable.TitleBar_rightText));
		a.recycle();
	}

	/** The back image finishes the activity. */
	public void leftExit(final Activity activity) {
		mLeftImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
	}

	public void setTitle(CharSequence title) {
		mTitle.setText(title);
	}

	public void setRightOnClickListener(OnClickListener listener) {
		rightText.setOnClickListener(listener);
	}

	/** Clicks on the back image and the right text reach the listener, told apart by LEFT_IMAGE / RIGHT_TEXT. */
	@Override
	public void setOnClickListener(OnClickListener listener) {
		mLeftImage.setOnClickListener(listener);
		rightText.setOnClickListener(listener);
	}
}
