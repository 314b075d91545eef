/*
 * Connects one row of the analysis list to the nine text fields of its ViewHolder, and later
 * releases them. The constructor finds each view in the row by its resource id and stores it in
 * the holder. unbind sets every field back to null so the row views can be freed, and it may
 * succeed only once for each binding.
 */
package com.ixnofen.glubuddy.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnofen.glubuddy.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

public class GluAnalysisFragment$AnalysisListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private GluAnalysisFragment.AnalysisListAdapter.ViewHolder target;

  @UiThread
  public GluAnalysisFragment$AnalysisListAdapter$ViewHolder_ViewBinding(GluAnalysisFragment.AnalysisListAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row layout or the view is not a
    // QMUIAlphaTextView. The quoted field name goes into that error message.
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

  @Override
  @CallSuper
  public void unbind() {
    GluAnalysisFragment.AnalysisListAdapter.ViewHolder target = this.target;
    // A second call reaches this line because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call fails the check above.
    this.target = null;

    // Releasing each view reference lets the inflated row be collected while the holder object
    // itself may still be referenced.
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
