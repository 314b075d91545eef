/*
 * Binds four views of the assay-sheet list fragment's layout to that fragment's fields, and clears
 * them again. The constructor finds each view in the given root and assigns it. unbind may run
 * only once: it nulls the fields, and a second call throws.
 */
package com.ixnofen.glubuddy.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnofen.glubuddy.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AssaySheetDataListFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null here means the bindings are already cleared.
     */
    private AssaySheetDataListFragment target;

    @UiThread
    public AssaySheetDataListFragment_ViewBinding(AssaySheetDataListFragment target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, if source lacks the id or the view has
        // another type, so the layout must contain all four ids.
        target.assaySheetDataList = Utils.findRequiredViewAsType(source, R.id.assay_sheet_data_list, "field 'assaySheetDataList'", RecyclerView.class);
        target.groupEmptyTip = Utils.findRequiredViewAsType(source, R.id.group_empty_tip, "field 'groupEmptyTip'", QMUIAlphaTextView.class);
        target.groupEmpty = Utils.findRequiredViewAsType(source, R.id.group_empty, "field 'groupEmpty'", ConstraintLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AssaySheetDataListFragment target = this.target;
        // Reading and clearing this.target first means a repeated call fails here instead of
        // nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.assaySheetDataList = null;
        target.groupEmptyTip = null;
        target.groupEmpty = null;
        target.refreshLayout = null;
    }
}
