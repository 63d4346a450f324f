package cn.ralvefen.commonlibrary.utils.rv_tool;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class RecyclerViewUtil {
	/** A thin line between items, along the layout manager's orientation (the theme's list divider). */
	public static void setDefaultDivider(RecyclerView recyclerView, LinearLayoutManager layoutManager) {
		recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation()));
	}
}
