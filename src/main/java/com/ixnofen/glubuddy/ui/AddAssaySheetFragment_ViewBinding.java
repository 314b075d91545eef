/*
 * Binds the views of the assay-sheet entry layout to fields of AddAssaySheetFragment and sends
 * clicks on six rows to its onViewClicked. The constructor finds each view by id in the source
 * view, casts it to the field's type and stores it on the target. For each clickable row it also
 * keeps the view in a private field, so that unbind can detach the listener later. Call unbind at
 * most once after construction: it nulls every target field, removes the six listeners and drops
 * the binding's own references.
 */
package com.ixnofen.glubuddy.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnofen.glubuddy.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class AddAssaySheetFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in. unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private AddAssaySheetFragment target;

  /**
   * Kept apart from the target's field so the listener can still be removed in unbind after that
   * field has been nulled. The other five View fields serve the same purpose.
   */
  private View assaySheetAddAssayTimeView;

  private View assaySheetAddHgbView;

  private View assaySheetAddUrineSugarView;

  private View assaySheetAddUrineProteinView;

  private View assaySheetAddUrineKetoneView;

  private View assaySheetAddRemarkView;

  @UiThread
  public AddAssaySheetFragment_ViewBinding(final AddAssaySheetFragment target, View source) {
    this.target = target;

    // Reused for each clickable row: the view is looked up untyped so the listener can be
    // attached, then cast for the typed field.
    View view;
    // Throws if the source has no view with this id, so every id bound here must exist in the
    // inflated layout. The quoted text appears in the error message.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.assaySheetAddAssayTimeTitle = Utils.findRequiredViewAsType(source, R.id.assay_sheet_add_assay_time_title, "field 'assaySheetAddAssayTimeTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.assay_sheet_add_assay_time, "field 'assaySheetAddAssayTime' and method 'onViewClicked'");
    target.assaySheetAddAssayTime = Utils.castView(view, R.id.assay_sheet_add_assay_time, "field 'assaySheetAddAssayTime'", QMUIAlphaTextView.class);
    assaySheetAddAssayTimeView = view;
    // The debouncing listener ignores repeat clicks until the main thread re-enables it, so a fast
    // double tap calls onViewClicked once. The clicked view is passed on so the handler can tell
    // the rows apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.assaySheetAddHgbTitle = Utils.findRequiredViewAsType(source, R.id.assay_sheet_add_hgb_title, "field 'assaySheetAddHgbTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.assay_sheet_add_hgb, "field 'assaySheetAddHgb' and method 'onViewClicked'");
    target.assaySheetAddHgb = Utils.castView(view, R.id.assay_sheet_add_hgb, "field 'assaySheetAddHgb'", QMUIAlphaTextView.class);
    assaySheetAddHgbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.assaySheetAddUrineSugarTitle = Utils.findRequiredViewAsType(source, R.id.assay_sheet_add_urine_sugar_title, "field 'assaySheetAddUrineSugarTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.assay_sheet_add_urine_sugar, "field 'assaySheetAddUrineSugar' and method 'onViewClicked'");
    target.assaySheetAddUrineSugar = Utils.castView(view, R.id.assay_sheet_add_urine_sugar, "field 'assaySheetAddUrineSugar'", QMUIAlphaTextView.class);
    assaySheetAddUrineSugarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.assaySheetAddUrineProteinTitle = Utils.findRequiredViewAsType(source, R.id.assay_sheet_add_urine_protein_title, "field 'assaySheetAddUrineProteinTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.assay_sheet_add_urine_protein, "field 'assaySheetAddUrineProtein' and method 'onViewClicked'");
    target.assaySheetAddUrineProtein = Utils.castView(view, R.id.assay_sheet_add_urine_protein, "field 'assaySheetAddUrineProtein'", QMUIAlphaTextView.class);
    assaySheetAddUrineProteinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.assaySheetAddUrineKetoneTitle = Utils.findRequiredViewAsType(source, R.id.assay_sheet_add_urine_ketone_title, "field 'assaySheetAddUrineKetoneTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.assay_sheet_add_urine_ketone, "field 'assaySheetAddUrineKetone' and method 'onViewClicked'");
    target.assaySheetAddUrineKetone = Utils.castView(view, R.id.assay_sheet_add_urine_ketone, "field 'assaySheetAddUrineKetone'", QMUIAlphaTextView.class);
    assaySheetAddUrineKetoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.assaySheetAddRemarkTitle = Utils.findRequiredViewAsType(source, R.id.assay_sheet_add_remark_title, "field 'assaySheetAddRemarkTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.assay_sheet_add_remark, "field 'assaySheetAddRemark' and method 'onViewClicked'");
    target.assaySheetAddRemark = Utils.castView(view, R.id.assay_sheet_add_remark, "field 'assaySheetAddRemark'", QMUIAlphaTextView.class);
    assaySheetAddRemarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The screenshots list has no listener, so unbind only nulls its field.
    target.assaySheetAddScreenshots = Utils.findRequiredViewAsType(source, R.id.assay_sheet_add_screenshots, "field 'assaySheetAddScreenshots'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before this.target is cleared, so the fields can still be nulled once the
    // binding is marked as cleared.
    AddAssaySheetFragment target = this.target;
    // A second call fails here instead of dereferencing the saved views, which were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field, so the fragment no longer holds any view from the layout.
    target.topbar = null;
    target.assaySheetAddAssayTimeTitle = null;
    target.assaySheetAddAssayTime = null;
    target.assaySheetAddHgbTitle = null;
    target.assaySheetAddHgb = null;
    target.assaySheetAddUrineSugarTitle = null;
    target.assaySheetAddUrineSugar = null;
    target.assaySheetAddUrineProteinTitle = null;
    target.assaySheetAddUrineProtein = null;
    target.assaySheetAddUrineKetoneTitle = null;
    target.assaySheetAddUrineKetone = null;
    target.assaySheetAddRemarkTitle = null;
    target.assaySheetAddRemark = null;
    target.assaySheetAddScreenshots = null;

    // Listeners come off the saved views, not the target's fields, because those were nulled just
    // above.
    assaySheetAddAssayTimeView.setOnClickListener(null);
    assaySheetAddAssayTimeView = null;
    assaySheetAddHgbView.setOnClickListener(null);
    assaySheetAddHgbView = null;
    assaySheetAddUrineSugarView.setOnClickListener(null);
    assaySheetAddUrineSugarView = null;
    assaySheetAddUrineProteinView.setOnClickListener(null);
    assaySheetAddUrineProteinView = null;
    assaySheetAddUrineKetoneView.setOnClickListener(null);
    assaySheetAddUrineKetoneView = null;
    assaySheetAddRemarkView.setOnClickListener(null);
    assaySheetAddRemarkView = null;
  }
}
