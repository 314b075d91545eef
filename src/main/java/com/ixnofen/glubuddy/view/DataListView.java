/*
 * A ListView under its own type, made from code or from layout attributes; it adds no behaviour.
 */
package com.ixnofen.glubuddy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 数据列表
 */
public class DataListView extends ListView {

    public DataListView(Context context) {
        super(context);
    }

    public DataListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
