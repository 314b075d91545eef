/*
 * Binds the views of SingleActivity's layout to the activity's fields and wires six of them to its
 * onViewClicked handler, and unbind undoes all of it. The constructor looks up each view under a
 * root view and stores it on the target. For each clickable view it also keeps the view in a
 * private field of its own, so unbind can later detach the listener. Construction must come after
 * the activity's content view is set, and unbind may run only once.
 */
package com.ixnofen.glubuddy.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.ContentFrameLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnofen.glubuddy.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class SingleActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SingleActivity target;

  /**
   * Each clickable view is kept here as well as on the target, because unbind nulls the target's
   * fields before it clears these views' listeners.
   */
  private View singleHomeView;
  private View singleAnalysisView;
  private View singlePlaceholderView;
  private View singleKnowledgeView;
  private View singleAccountView;
  private View singleAddDataView;

  @UiThread
  public SingleActivity_ViewBinding(SingleActivity target) {
    // Searches from the window's decor view, so any view in the whole window can be found; the
    // content view must already be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleActivity_ViewBinding(final SingleActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException if the id is absent, naming the field through
    // the quoted description; the typed variants also throw if the view is of a different class.
    target.singleContent = Utils.findRequiredViewAsType(source, R.id.single_content, "field 'singleContent'", ContentFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.single_home, "field 'singleHome' and method 'onViewClicked'");
    target.singleHome = Utils.castView(view, R.id.single_home, "field 'singleHome'", QMUIAlphaTextView.class);
    singleHomeView = view;
    // All six listeners call the same handler with the clicked view, so onViewClicked must tell
    // them apart itself, for example by view id; the debouncing base class drops further clicks
    // until the main thread has handled the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.single_analysis, "field 'singleAnalysis' and method 'onViewClicked'");
    target.singleAnalysis = Utils.castView(view, R.id.single_analysis, "field 'singleAnalysis'", QMUIAlphaTextView.class);
    singleAnalysisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.single_placeholder, "field 'singlePlaceholder' and method 'onViewClicked'");
    target.singlePlaceholder = Utils.castView(view, R.id.single_placeholder, "field 'singlePlaceholder'", ConstraintLayout.class);
    singlePlaceholderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.single_knowledge, "field 'singleKnowledge' and method 'onViewClicked'");
    target.singleKnowledge = Utils.castView(view, R.id.single_knowledge, "field 'singleKnowledge'", QMUIAlphaTextView.class);
    singleKnowledgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.single_account, "field 'singleAccount' and method 'onViewClicked'");
    target.singleAccount = Utils.castView(view, R.id.single_account, "field 'singleAccount'", QMUIAlphaTextView.class);
    singleAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound without a listener, like this one, need no private copy, since unbind only has
    // to clear the target's field.
    target.singleBottomHorizontal = Utils.findRequiredViewAsType(source, R.id.single_bottom_horizontal, "field 'singleBottomHorizontal'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.single_add_data, "field 'singleAddData' and method 'onViewClicked'");
    target.singleAddData = Utils.castView(view, R.id.single_add_data, "field 'singleAddData'", QMUIRadiusImageView.class);
    singleAddDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.singleBottomTab = Utils.findRequiredViewAsType(source, R.id.single_bottom_tab, "field 'singleBottomTab'", ConstraintLayout.class);
    target.contentLoadingProgressBar = Utils.findRequiredViewAsType(source, R.id.contentLoadingProgressBar, "field 'contentLoadingProgressBar'", ContentLoadingProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleActivity target = this.target;
    // Because target is cleared before anything else, a second call throws here instead of working
    // on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.singleContent = null;
    target.singleHome = null;
    target.singleAnalysis = null;
    target.singlePlaceholder = null;
    target.singleKnowledge = null;
    target.singleAccount = null;
    target.singleBottomHorizontal = null;
    target.singleAddData = null;
    target.singleBottomTab = null;
    target.contentLoadingProgressBar = null;

    // Removing each listener drops the anonymous listener, which holds the activity, so the view
    // no longer keeps the activity reachable.
    singleHomeView.setOnClickListener(null);
    singleHomeView = null;
    singleAnalysisView.setOnClickListener(null);
    singleAnalysisView = null;
    singlePlaceholderView.setOnClickListener(null);
    singlePlaceholderView = null;
    singleKnowledgeView.setOnClickListener(null);
    singleKnowledgeView = null;
    singleAccountView.setOnClickListener(null);
    singleAccountView = null;
    singleAddDataView.setOnClickListener(null);
    singleAddDataView = null;
  }
}
