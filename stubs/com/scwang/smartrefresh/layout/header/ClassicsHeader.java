// Stand-in for SmartRefreshLayout 1.x ClassicsHeader: a text line telling the state of a pull-down refresh.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * One text line only, while the library's header also shows an arrow and the last update time.
 */
public class ClassicsHeader extends TextView implements RefreshHeader {

    private static final String[] TEXTS = {"Pull down to refresh", "Release to refresh", "Refreshing...", "Refresh finished", ""};

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        onStateChanged(0);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(int state) {
        setText(TEXTS[state]);
    }
}
