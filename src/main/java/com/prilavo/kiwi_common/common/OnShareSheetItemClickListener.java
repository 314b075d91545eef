package com.prilavo.kiwi_common.common;

import android.view.View;

/**
 * A click on an item of the share sheet; extra is the item's own value (its platform).
 */
public interface OnShareSheetItemClickListener {

	void onShareSheetItemClick(View view, Object extra);
}
