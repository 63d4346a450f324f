/*
 * RecyclerView adapter over a list it holds itself; subclasses supply the layout for each view
 * type and bind one item to its holder. CommonHolder caches its child views by id. A single click
 * listener per holder reports the holder's current position.
 */
package cn.ralvefen.commonlibrary.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list. Subclasses give the item layout and bind one item to its holder.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.CommonHolder> {
	/**
	 * Replaced by setNewData and extended by appendData; getData hands out this live list.
	 */
	protected List<T> mData = new ArrayList<>();
	private OnItemClickListener mOnItemClickListener;

	protected abstract int getLayoutId(int viewType);

	protected abstract void bindItem(CommonHolder holder, T item, int position);

	@Override
	public CommonHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
		// Inflated with attachToRoot false, so RecyclerView adds the view itself while the
		// parent's layout params still apply.
		View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
		final CommonHolder holder = new CommonHolder(view);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is read at click time, so a recycled or moved holder reports where
				// it is now; NO_POSITION while a change is pending is ignored.
				int position = holder.getAdapterPosition();
				if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
					mOnItemClickListener.onItemClick(parent, holder, position);
				}
			}
		});
		return holder;
	}

	@Override
	public void onBindViewHolder(CommonHolder holder, int position) {
		// A position outside the list binds a null item rather than throwing.
		bindItem(holder, getItem(position), position);
	}

	@Override
	public int getItemCount() {
		return mData.size();
	}

	/** The item at the position, or null when there is none. */
	public T getItem(int position) {
		return position >= 0 && position < mData.size() ? mData.get(position) : null;
	}

	public List<T> getData() {
		return mData;
	}

	public void setNewData(List<T> data) {
		// Copies into a fresh list, so later changes to the caller's list don't reach the adapter;
		// null gives an empty list.
		mData = new ArrayList<>();
		if (data != null) {
			mData.addAll(data);
		}
		notifyDataSetChanged();
	}

	public void appendData(List<T> data) {
		// Null or empty input changes nothing and triggers no refresh.
		if (data != null && !data.isEmpty()) {
			mData.addAll(data);
			notifyDataSetChanged();
		}
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	public interface OnItemClickListener {
		void onItemClick(ViewGroup parent, CommonHolder holder, int position);
	}

	public static class CommonHolder extends RecyclerView.ViewHolder {
		/**
		 * Maps view id to view so each findViewById runs once per holder, unless it found nothing.
		 */
		private final SparseArray<View> mViews = new SparseArray<>();

		public CommonHolder(View itemView) {
			super(itemView);
		}

		@SuppressWarnings("unchecked")
		public <V extends View> V getView(int id) {
			View view = mViews.get(id);
			if (view == null) {
				view = itemView.findViewById(id);
				mViews.put(id, view);
			}
			// The cast is unchecked: asking for the wrong view type throws ClassCastException
			// where the result is assigned.
			return (V) view;
		}
	}
}
