/*
 * Binds the fragment's views and click handlers for ButterKnife. The constructor looks up each
 * annotated view by id and casts it to the field's type, throwing if a required view is missing.
 * It sends clicks on Previous and Next to onViewClicked. unbind nulls those fields and removes
 * both listeners, and may run only once.
 */
package com.ixnofen.glubuddy.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnofen.glubuddy.R;
import com.prilavo.kiwi_common.widget.NoScrollListview;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class GluQuestionnaireFragment_ViewBinding implements Unbinder {
  private GluQuestionnaireFragment target;

  /**
   * The button views are kept so unbind can detach their listeners.
   */
  private View previousButtonView;

  private View nextButtonView;

  @UiThread
  public GluQuestionnaireFragment_ViewBinding(final GluQuestionnaireFragment target, View source) {
    this.target = target;

    View view;
    target.tvPaperName = Utils.findRequiredViewAsType(source, R.id.tv_paper_name, "field 'tvPaperName'", TextView.class);
    target.tvSequence = Utils.findRequiredViewAsType(source, R.id.tv_sequence, "field 'tvSequence'", TextView.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.lvOptions = Utils.findRequiredViewAsType(source, R.id.lv_options, "field 'lvOptions'", NoScrollListview.class);
    target.questionPrevious = Utils.findRequiredViewAsType(source, R.id.question_previous, "field 'questionPrevious'", QMUIRoundButton.class);
    target.questionNext = Utils.findRequiredViewAsType(source, R.id.question_next, "field 'questionNext'", QMUIRoundButton.class);
    target.pagerItem = Utils.findRequiredViewAsType(source, R.id.pager_item, "field 'pagerItem'", LinearLayout.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.valueFillup = Utils.findRequiredViewAsType(source, R.id.value_fillup, "field 'valueFillup'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.question_previous, "method 'onViewClicked'");
    previousButtonView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has handled
    // the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.question_next, "method 'onViewClicked'");
    nextButtonView = view;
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
    GluQuestionnaireFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPaperName = null;
    target.tvSequence = null;
    target.tvTotalCount = null;
    target.tvDescription = null;
    target.lvOptions = null;
    target.questionPrevious = null;
    target.questionNext = null;
    target.pagerItem = null;
    target.topbar = null;
    target.valueFillup = null;

    // Removing the listeners stops a late click from calling onViewClicked on a fragment whose
    // views are already null.
    previousButtonView.setOnClickListener(null);
    previousButtonView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
