// Stand-in for SmartRefreshLayout 1.x RefreshHeader: the view shown above the content while pulling down.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {

    View getView();

    /** Shows the state: 0 pulling, 1 release to start, 2 working, 3 finished, 4 no more data. */
    void onStateChanged(int state);
}
