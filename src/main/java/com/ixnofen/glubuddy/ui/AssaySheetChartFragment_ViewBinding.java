/*
 * Binds a fragment's chart screen to its layout using Butter Knife's Unbinder contract. The
 * constructor looks up nine views in the source view by resource id and stores each, cast to its
 * expected type, in a field of the fragment. unbind() later nulls those same fields and drops the
 * fragment reference. Each binding instance can be unbound once.
 */
package com.ixnofen.glubuddy.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnofen.glubuddy.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUIWrapContentScrollView;

import lecho.lib.hellocharts.view.LineChartView;

public class AssaySheetChartFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment while bound; null after unbind(), which is how a repeated unbind is
   * detected.
   */
  private AssaySheetChartFragment target;

  /**
   * Must run on the UI thread with an inflated view. Each lookup fails with an exception if its id
   * is absent or the view has another type; the quoted string names the field in that error.
   */
  @UiThread
  public AssaySheetChartFragment_ViewBinding(AssaySheetChartFragment target, View source) {
    this.target = target;

    target.assaySheetChartHgbTitle = Utils.findRequiredViewAsType(source, R.id.assay_sheet_chart_hgb_title, "field 'assaySheetChartHgbTitle'", QMUIAlphaTextView.class);
    target.assaySheetChartHgb = Utils.findRequiredViewAsType(source, R.id.assay_sheet_chart_hgb, "field 'assaySheetChartHgb'", LineChartView.class);
    target.assaySheetChartUrineSugarTitle = Utils.findRequiredViewAsType(source, R.id.assay_sheet_chart_urine_sugar_title, "field 'assaySheetChartUrineSugarTitle'", QMUIAlphaTextView.class);
    target.assaySheetChartUrineSugar = Utils.findRequiredViewAsType(source, R.id.assay_sheet_chart_urine_sugar, "field 'assaySheetChartUrineSugar'", LineChartView.class);
    target.assaySheetChartUrineKetoneTitle = Utils.findRequiredViewAsType(source, R.id.assay_sheet_chart_urine_ketone_title, "field 'assaySheetChartUrineKetoneTitle'", QMUIAlphaTextView.class);
    target.assaySheetChartUrineKetone = Utils.findRequiredViewAsType(source, R.id.assay_sheet_chart_urine_ketone, "field 'assaySheetChartUrineKetone'", LineChartView.class);
    target.scrollContent = Utils.findRequiredViewAsType(source, R.id.scroll_content, "field 'scrollContent'", QMUIWrapContentScrollView.class);
    target.groupEmptyTip = Utils.findRequiredViewAsType(source, R.id.group_empty_tip, "field 'groupEmptyTip'", QMUIAlphaTextView.class);
    target.groupEmpty = Utils.findRequiredViewAsType(source, R.id.group_empty, "field 'groupEmpty'", ConstraintLayout.class);
  }

  /**
   * Subclasses overriding this must call super so the fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    AssaySheetChartFragment target = this.target;
    // A second unbind() reaches here with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer references the fragment.
    this.target = null;

    target.assaySheetChartHgbTitle = null;
    target.assaySheetChartHgb = null;
    target.assaySheetChartUrineSugarTitle = null;
    target.assaySheetChartUrineSugar = null;
    target.assaySheetChartUrineKetoneTitle = null;
    target.assaySheetChartUrineKetone = null;
    target.scrollContent = null;
    target.groupEmptyTip = null;
    target.groupEmpty = null;
  }
}
