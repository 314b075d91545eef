// Stand-in for SmartRefreshLayout 1.x ClassicsFooter: an arrow and a text line telling the state of a pull-up load.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class ClassicsFooter extends TextView implements RefreshFooter {

    private static final String[] TEXTS = {"\u2191 Pull up to load more", "\u2191 Release to load more", "Loading...", "Load finished", "No more data"};

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        onStateChanged(0);
    }

    /** Size of the arrow, in dp: the arrow is drawn as a character of that size. */
    public ClassicsFooter setDrawableSize(float size) {
        setTextSize(Math.max(12, size * 0.7f));
        return this;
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
