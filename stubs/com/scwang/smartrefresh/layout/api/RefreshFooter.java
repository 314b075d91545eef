// Stand-in for SmartRefreshLayout 1.x RefreshFooter: the view shown below the content while pulling up.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {

    View getView();

    /** Shows the state: 0 pulling, 1 release to start, 2 working, 3 finished, 4 no more data. */
    void onStateChanged(int state);
}
