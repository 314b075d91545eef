/*
 * Binds the assay-sheet fragment's top bar, tab strip and content container to its fields, and
 * clears them on unbind. Each lookup throws if its id is missing or the view has another type.
 * unbind nulls the stored target first, so a second call throws instead of clearing twice.
 */
package com.ixnofen.glubuddy.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.ContentFrameLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnofen.glubuddy.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class AssaySheetFragment_ViewBinding implements Unbinder {
    private AssaySheetFragment target;

    @UiThread
    public AssaySheetFragment_ViewBinding(AssaySheetFragment target, View source) {
        this.target = target;

        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
        target.assaySheetTab = Utils.findRequiredViewAsType(source, R.id.assay_sheet_tab, "field 'assaySheetTab'", TabLayout.class);
        // This container's id is the one the fragment passes to newFragment when it swaps tab
        // content.
        target.assaySheetContent = Utils.findRequiredViewAsType(source, R.id.assay_sheet_content, "field 'assaySheetContent'", ContentFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AssaySheetFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topbar = null;
        target.assaySheetTab = null;
        target.assaySheetContent = null;
    }
}
