/*
 * Connects an AddAssaySheetFragment to the views inside a layout root, then later detaches it. The
 * constructor looks up each view by resource id and stores it in the fragment's fields. For six
 * tappable rows it also installs a debounced click listener that forwards to the fragment's
 * onViewClicked, and keeps each of those six views in a private field. unbind must be called once
 * after construction: it nulls the fragment's view fields and removes those six listeners, and a
 * second call throws.
 */
package com.ixnofen.glubuddy.main;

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
   * The fragment being bound. It is set in the constructor and cleared in unbind, where null means
   * the bindings are already cleared.
   */
  private AddAssaySheetFragment target;

  /**
   * Kept only so unbind can remove this view's click listener; the five View fields below serve
   * the same purpose for their rows.
   */
  private View assaySheetAddAssayTimeView;

  private View assaySheetAddHgbView;

  private View assaySheetAddUrineSugarView;

  private View assaySheetAddUrineProteinView;

  private View assaySheetAddUrineKetoneView;

  private View assaySheetAddRemarkView;

  /**
   * Each findRequired lookup throws if the id is absent from source or the view has the wrong
   * type. The quoted description string names the field in that error.
   */
  @UiThread
  public AddAssaySheetFragment_ViewBinding(final AddAssaySheetFragment target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.assaySheetAddAssayTimeTitle = Utils.findRequiredViewAsType(source, R.id.assay_sheet_add_assay_time_title, "field 'assaySheetAddAssayTimeTitle'", QMUIAlphaTextView.class);
    // Fetched as a plain View first so the same reference can be cast into the fragment's field
    // and also receive the listener.
    view = Utils.findRequiredView(source, R.id.assay_sheet_add_assay_time, "field 'assaySheetAddAssayTime' and method 'onViewClicked'");
    target.assaySheetAddAssayTime = Utils.castView(view, R.id.assay_sheet_add_assay_time, "field 'assaySheetAddAssayTime'", QMUIAlphaTextView.class);
    assaySheetAddAssayTimeView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself after the
    // previous one, so a rapid double tap normally reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six rows share this one handler, so the fragment must tell them apart by v's id.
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
    // The screenshot list gets no listener here, so unbind only nulls its field.
    target.assaySheetAddScreenshots = Utils.findRequiredViewAsType(source, R.id.assay_sheet_add_screenshots, "field 'assaySheetAddScreenshots'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAssaySheetFragment target = this.target;
    // Rejects a second unbind. target is nulled before anything else, so the binding counts as
    // cleared even if a later step throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets a destroyed view tree be garbage-collected while the fragment
    // object itself stays alive.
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

    // Removing each listener also drops the anonymous class's captured reference to target, so the
    // views stop holding the fragment.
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
