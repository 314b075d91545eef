package com.prilavo.kiwi_common.common;

import com.prilavo.kiwi_common.base.BaseFragment;

/**
 * Told by BaseFragmentActivity when a fragment is shown in its container or popped from it.
 */
public interface OnFragmentChangeListener {

	void onShowFragment(BaseFragment fragment);

	void onPopFragment();
}
