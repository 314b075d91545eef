/*
 * Connects the fields of a GluAnalysisDetailFragment to views found by id under its root view, and
 * routes clicks on the add-more text to the fragment's onViewClicked through a debouncing
 * listener, so rapid repeat taps count once. Each lookup throws if its id is missing or the view
 * has another type. unbind nulls every field and detaches the listener, and it throws if it is
 * called a second time.
 */
package com.ixnofen.glubuddy.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnofen.glubuddy.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class GluAnalysisDetailFragment_ViewBinding implements Unbinder {
  private GluAnalysisDetailFragment target;

  /**
   * Keeps the add-more view so unbind can remove its listener after the fragment's field is
   * nulled.
   */
  private View view2131493107;

  @UiThread
  public GluAnalysisDetailFragment_ViewBinding(final GluAnalysisDetailFragment target,
      View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source,
        R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.analysisDetailTime = Utils.findRequiredViewAsType(source,
        R.id.analysis_detail_time, "field 'analysisDetailTime'", QMUIAlphaTextView.class);
    target.analysisDetailGluQuantity = Utils.findRequiredViewAsType(source,
        R.id.analysis_detail_glu_quantity, "field 'analysisDetailGluQuantity'", QMUIAlphaTextView.class);
    target.analysisDetailGlu = Utils.findRequiredViewAsType(source,
        R.id.analysis_detail_glu, "field 'analysisDetailGlu'", ConstraintLayout.class);
    target.analysisDetailRemark = Utils.findRequiredViewAsType(source,
        R.id.analysis_detail_remark, "field 'analysisDetailRemark'", QMUIAlphaTextView.class);
    target.analysisDetailTipTitle = Utils.findRequiredViewAsType(source,
        R.id.analysis_detail_tip_title, "field 'analysisDetailTipTitle'", QMUIAlphaTextView.class);
    target.analysisDetailTip = Utils.findRequiredViewAsType(source,
        R.id.analysis_detail_tip, "field 'analysisDetailTip'", QMUIAlphaTextView.class);
    target.analysisDetailTipContainer = Utils.findRequiredViewAsType(source,
        R.id.analysis_detail_tip_container, "field 'analysisDetailTipContainer'", ConstraintLayout.class);
    // The only clickable view here; the raw view is captured so the listener can be attached and
    // kept.
    target.analysisDetailAddMore = Utils.castView(
        view = Utils.findRequiredView(source, R.id.analysis_detail_add_more, "field 'analysisDetailAddMore' and method 'onViewClicked'"),
        R.id.analysis_detail_add_more, "field 'analysisDetailAddMore'", QMUIAlphaTextView.class);
    view2131493107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GluAnalysisDetailFragment target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.analysisDetailTime = null;
    target.analysisDetailGluQuantity = null;
    target.analysisDetailGlu = null;
    target.analysisDetailRemark = null;
    target.analysisDetailTipTitle = null;
    target.analysisDetailTip = null;
    target.analysisDetailTipContainer = null;
    target.analysisDetailAddMore = null;

    // Removing the listener drops the view's hold on the listener, which references the fragment.
    view2131493107.setOnClickListener(null);
    view2131493107 = null;
  }
}
