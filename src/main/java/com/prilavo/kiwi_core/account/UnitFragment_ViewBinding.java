/*
 * Connects UnitFragment's annotated fields and click handler to the views of its layout, and later
 * undoes that link. The constructor looks up each required view by id, casts it to the field's
 * type and stores it on the target. The three unit labels also get a DebouncingOnClickListener
 * that forwards to onViewClicked. Those labels are kept here so unbind can remove their listeners.
 * unbind may run only once; it clears the target first, then every field and listener.
 */
package com.prilavo.kiwi_core.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilavo.kiwi_common.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class UnitFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private UnitFragment target;

  /**
   * These three fields hold the clickable labels for pressure or glucose, height and weight, kept
   * only so unbind can detach their listeners.
   */
  private View view2131493798;

  private View view2131493800;

  private View view2131493802;

  @UiThread
  public UnitFragment_ViewBinding(final UnitFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type, so a mismatched layout fails at bind time.
    target.unitBpTitle = Utils.findRequiredViewAsType(source, R.id.unit_bp_title, "field 'unitBpTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.unit_bp, "field 'unitBp' and method 'onViewClicked'");
    target.unitBp = Utils.castView(view, R.id.unit_bp, "field 'unitBp'", QMUIAlphaTextView.class);
    view2131493798 = view;
    // The debouncing listener ignores a click that follows too closely on one it has just handled,
    // so a quick double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.unitHeightTitle = Utils.findRequiredViewAsType(source, R.id.unit_height_title, "field 'unitHeightTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.unit_height, "field 'unitHeight' and method 'onViewClicked'");
    target.unitHeight = Utils.castView(view, R.id.unit_height, "field 'unitHeight'", QMUIAlphaTextView.class);
    view2131493800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.unitWeightTitle = Utils.findRequiredViewAsType(source, R.id.unit_weight_title, "field 'unitWeightTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.unit_weight, "field 'unitWeight' and method 'onViewClicked'");
    target.unitWeight = Utils.castView(view, R.id.unit_weight, "field 'unitWeight'", QMUIAlphaTextView.class);
    view2131493802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnitFragment target = this.target;
    // A second unbind throws here instead of touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unitBpTitle = null;
    target.unitBp = null;
    target.unitHeightTitle = null;
    target.unitHeight = null;
    target.unitWeightTitle = null;
    target.unitWeight = null;
    target.topbar = null;

    view2131493798.setOnClickListener(null);
    view2131493798 = null;
    view2131493800.setOnClickListener(null);
    view2131493800 = null;
    view2131493802.setOnClickListener(null);
    view2131493802 = null;
  }
}
