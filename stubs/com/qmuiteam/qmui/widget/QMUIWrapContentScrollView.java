// Stand-in for QMUI 1.x QMUIWrapContentScrollView: a ScrollView that grows to the height of its content.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class QMUIWrapContentScrollView extends ScrollView {

    public QMUIWrapContentScrollView(Context context) {
        this(context, null);
    }

    public QMUIWrapContentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
