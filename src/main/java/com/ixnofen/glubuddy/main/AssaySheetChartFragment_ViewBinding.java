/*
 * Binds the fragment's view fields to a layout and clears them again, in ButterKnife's generated
 * style. The constructor looks up each id in the source view, requires that it exists with the
 * expected type, and assigns it to the fragment's field. unbind nulls the same fields together
 * with the target reference.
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
import com.qmuiteam.qmui.widget.QMUIWrapContentScrollView;

import lecho.lib.hellocharts.view.LineChartView;

public class AssaySheetChartFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are bound. It becomes null after unbind, which marks the bindings as
   * cleared.
   */
  private AssaySheetChartFragment target;

  @UiThread
  public AssaySheetChartFragment_ViewBinding(AssaySheetChartFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is missing or has a
    // different view type.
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

  @Override
  @CallSuper
  public void unbind() {
    AssaySheetChartFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so a later unbind call sees null and
    // throws.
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
