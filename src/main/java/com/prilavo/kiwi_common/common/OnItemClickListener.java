package com.prilavo.kiwi_common.common;

import android.view.View;

/**
 * Item clicks of the lists; adapterViewId tells which list the item belongs to.
 */
public interface OnItemClickListener {

	void onItemViewClick(int adapterViewId, View view, int position);

	void onItemViewLongClick(int adapterViewId, View view, int position);
}
