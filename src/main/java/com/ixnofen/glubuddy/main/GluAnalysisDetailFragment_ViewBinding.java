/*
 * Attaches the eight views of an analysis-detail layout to fields of a GluAnalysisDetailFragment,
 * and later detaches them. The constructor looks up each view by resource id in the given source
 * hierarchy and writes it straight into the fragment's fields. unbind nulls those same fields and
 * can run only once per binding.
 */
package com.ixnofen.glubuddy.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnofen.glubuddy.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class GluAnalysisDetailFragment_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the fragment. It becomes null after unbind, which marks the
   * binding as spent.
   */
  private GluAnalysisDetailFragment target;

  @UiThread
  public GluAnalysisDetailFragment_ViewBinding(GluAnalysisDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent from source or the view is not
    // of the requested class, and the quoted text names the field. A layout mismatch therefore
    // fails at bind time rather than later.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.analysisDetailTime = Utils.findRequiredViewAsType(source, R.id.analysis_detail_time, "field 'analysisDetailTime'", QMUIAlphaTextView.class);
    target.analysisDetailGluQuantity = Utils.findRequiredViewAsType(source, R.id.analysis_detail_glu_quantity, "field 'analysisDetailGluQuantity'", QMUIAlphaTextView.class);
    target.analysisDetailGlu = Utils.findRequiredViewAsType(source, R.id.analysis_detail_glu, "field 'analysisDetailGlu'", ConstraintLayout.class);
    target.analysisDetailRemark = Utils.findRequiredViewAsType(source, R.id.analysis_detail_remark, "field 'analysisDetailRemark'", QMUIAlphaTextView.class);
    target.analysisDetailTipTitle = Utils.findRequiredViewAsType(source, R.id.analysis_detail_tip_title, "field 'analysisDetailTipTitle'", QMUIAlphaTextView.class);
    target.analysisDetailTip = Utils.findRequiredViewAsType(source, R.id.analysis_detail_tip, "field 'analysisDetailTip'", QMUIAlphaTextView.class);
    target.analysisDetailTipContainer = Utils.findRequiredViewAsType(source, R.id.analysis_detail_tip_container, "field 'analysisDetailTipContainer'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GluAnalysisDetailFragment target = this.target;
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
  }
}
