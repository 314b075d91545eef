/*
 * Connects a GluAnalysisFragment to the views of its inflated layout and later disconnects them.
 * The constructor looks up the tab segment, the bottom-border text view and the content frame by
 * id and assigns them to the fragment's fields. unbind nulls those fields and can succeed only
 * once per binding.
 */
package com.ixnofen.glubuddy.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.ContentFrameLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnofen.glubuddy.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITabSegment;

public class GluAnalysisFragment_ViewBinding implements Unbinder {
    private GluAnalysisFragment target;

    @UiThread
    public GluAnalysisFragment_ViewBinding(GluAnalysisFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the layout lacks the id or the view there is of another
        // type.
        target.analysisTabs = Utils.findRequiredViewAsType(source, R.id.analysis_tabs, "field 'analysisTabs'", QMUITabSegment.class);
        target.analysisTabsBottomBorder = Utils.findRequiredViewAsType(source, R.id.analysis_tabs_bottom_border, "field 'analysisTabsBottomBorder'", QMUIAlphaTextView.class);
        target.analysisContent = Utils.findRequiredViewAsType(source, R.id.analysis_content, "field 'analysisContent'", ContentFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GluAnalysisFragment target = this.target;
        // Because target is cleared just below, any later unbind call fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.analysisTabs = null;
        target.analysisTabsBottomBorder = null;
        target.analysisContent = null;
    }
}
