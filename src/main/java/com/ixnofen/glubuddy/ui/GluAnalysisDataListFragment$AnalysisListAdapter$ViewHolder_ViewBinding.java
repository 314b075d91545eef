/*
 * Fills the nine row text views of a GluAnalysisDataListFragment list item into a ViewHolder and
 * clears them again. The constructor looks up each view in the row by its layout id and stores it
 * in the matching holder field. unbind nulls those fields and may be called only once per binding.
 */
package com.ixnofen.glubuddy.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnofen.glubuddy.R;
import com.ixnofen.glubuddy.ui.GluAnalysisDataListFragment.AnalysisListAdapter.ViewHolder;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

public class GluAnalysisDataListFragment$AnalysisListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields this binding filled; set to null by unbind, which is how a second unbind
     * is detected.
     */
    private ViewHolder target;

    @UiThread
    public GluAnalysisDataListFragment$AnalysisListAdapter$ViewHolder_ViewBinding(ViewHolder target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType fails if the id is missing from source or the view is not a
        // QMUIAlphaTextView, and the quoted field name is used in that error; a layout change to
        // any of these ids therefore breaks row creation at once.
        target.itemAnalysisDataTimeNodeDate = Utils.findRequiredViewAsType(source, R.id.item_analysis_data_time_node_date, "field 'itemAnalysisDataTimeNodeDate'", QMUIAlphaTextView.class);
        target.itemAnalysisDataTimeNodeBreakfastBefore = Utils.findRequiredViewAsType(source, R.id.item_analysis_data_time_node_breakfast_before, "field 'itemAnalysisDataTimeNodeBreakfastBefore'", QMUIAlphaTextView.class);
        target.itemAnalysisDataTimeNodeBreakfastAfter = Utils.findRequiredViewAsType(source, R.id.item_analysis_data_time_node_breakfast_after, "field 'itemAnalysisDataTimeNodeBreakfastAfter'", QMUIAlphaTextView.class);
        target.itemAnalysisDataTimeNodeLunchBefore = Utils.findRequiredViewAsType(source, R.id.item_analysis_data_time_node_lunch_before, "field 'itemAnalysisDataTimeNodeLunchBefore'", QMUIAlphaTextView.class);
        target.itemAnalysisDataTimeNodeLunchAfter = Utils.findRequiredViewAsType(source, R.id.item_analysis_data_time_node_lunch_after, "field 'itemAnalysisDataTimeNodeLunchAfter'", QMUIAlphaTextView.class);
        target.itemAnalysisDataTimeNodeDinnerBefore = Utils.findRequiredViewAsType(source, R.id.item_analysis_data_time_node_dinner_before, "field 'itemAnalysisDataTimeNodeDinnerBefore'", QMUIAlphaTextView.class);
        target.itemAnalysisDataTimeNodeDinnerAfter = Utils.findRequiredViewAsType(source, R.id.item_analysis_data_time_node_dinner_after, "field 'itemAnalysisDataTimeNodeDinnerAfter'", QMUIAlphaTextView.class);
        target.itemAnalysisDataTimeNodeOtherBefore = Utils.findRequiredViewAsType(source, R.id.item_analysis_data_time_node_other_before, "field 'itemAnalysisDataTimeNodeOtherBefore'", QMUIAlphaTextView.class);
        target.itemAnalysisDataTimeNodeOtherAfter = Utils.findRequiredViewAsType(source, R.id.item_analysis_data_time_node_other_after, "field 'itemAnalysisDataTimeNodeOtherAfter'", QMUIAlphaTextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // The target is read into a local and the field cleared before the views are released, so
        // a repeated unbind reaches the null check and throws instead of silently doing nothing.
        ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping every view reference keeps the holder from holding the row's views after
        // unbinding; a field added to the constructor needs a matching line here.
        target.itemAnalysisDataTimeNodeDate = null;
        target.itemAnalysisDataTimeNodeBreakfastBefore = null;
        target.itemAnalysisDataTimeNodeBreakfastAfter = null;
        target.itemAnalysisDataTimeNodeLunchBefore = null;
        target.itemAnalysisDataTimeNodeLunchAfter = null;
        target.itemAnalysisDataTimeNodeDinnerBefore = null;
        target.itemAnalysisDataTimeNodeDinnerAfter = null;
        target.itemAnalysisDataTimeNodeOtherBefore = null;
        target.itemAnalysisDataTimeNodeOtherAfter = null;
    }
}
