package cn.ralvefen.commonlibrary.utils.rv_tool;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Shows an empty view while the list's adapter has no items. */
public class EmptyRecyclerView {
	/** Call after setAdapter: the empty view follows the adapter's item count from now on. */
	public static void bind(RecyclerView recyclerView, final View emptyView) {
		final RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
		if (adapter == null) {
			emptyView.setVisibility(View.VISIBLE);
			return;
		}
		RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
			@Override
			public void onChanged() {
				emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
			}

			@Override
			public void onItemRangeInserted(int positionStart, int itemCount) {
				onChanged();
			}

			@Override
			public void onItemRangeRemoved(int positionStart, int itemCount) {
				onChanged();
			}
		};
		adapter.registerAdapterDataObserver(observer);
		observer.onChanged();
	}
}
