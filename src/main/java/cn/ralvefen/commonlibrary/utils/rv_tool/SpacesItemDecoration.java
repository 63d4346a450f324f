package cn.ralvefen.commonlibrary.utils.rv_tool;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing for a grid: vSpace below each row, hSpace between columns (none at the outer edges, every column
 * keeps the same width). An item spanning the whole row (a header) gets no side spacing.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
	private final int mVSpace;
	private final int mHSpace;
	private final int mSpanCount;

	private SpacesItemDecoration(int vSpace, int hSpace, int spanCount) {
		mVSpace = vSpace;
		mHSpace = hSpace;
		mSpanCount = spanCount;
	}

	public static SpacesItemDecoration newInstance(int vSpace, int hSpace, int spanCount) {
		return new SpacesItemDecoration(vSpace, hSpace, spanCount);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int column;
		int spanSize = 1;
		if (view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
			GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
			column = lp.getSpanIndex();
			spanSize = lp.getSpanSize();
		} else {
			column = parent.getChildAdapterPosition(view) % mSpanCount;
		}
		outRect.left = column * mHSpace / mSpanCount;
		outRect.right = mHSpace - (column + spanSize) * mHSpace / mSpanCount;
		outRect.bottom = mVSpace;
	}
}
