package cn.ralvefen.commonlibrary.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.ralvefen.qiuwawaji.R;

/** The "nothing here" view shown instead of an empty list (see EmptyRecyclerView.bind). */
public class EmptyView extends FrameLayout {
	public EmptyView(Context context) {
		this(context, null);
	}

	public EmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.empty_view, this);
	}
}
