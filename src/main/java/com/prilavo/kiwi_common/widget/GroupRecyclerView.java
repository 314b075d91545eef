package com.prilavo.kiwi_common.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The list of a GroupRecyclerAdapter, whose group titles come from a GroupItemDecoration.
 */
public class GroupRecyclerView extends RecyclerView {

	public GroupRecyclerView(Context context) {
		super(context);
	}

	public GroupRecyclerView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public GroupRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Re-binds the items and lays the group titles out again.
	 */
	public void notifyDataSetChanged() {
		if (getAdapter() != null) {
			getAdapter().notifyDataSetChanged();
		}
		invalidateItemDecorations();
	}
}
