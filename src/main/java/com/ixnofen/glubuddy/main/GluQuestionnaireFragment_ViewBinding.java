/*
 * Binds each annotated view field of GluQuestionnaireFragment to its view in the given root, and
 * routes clicks on the previous and next buttons to onViewClicked. unbind undoes both steps: it
 * nulls every bound field and detaches the two click listeners.
 */
package com.ixnofen.glubuddy.main;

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
   * The two button views are kept so unbind can remove their click listeners.
   */
  private View questionPreviousView;

  private View questionNextView;

  @UiThread
  public GluQuestionnaireFragment_ViewBinding(final GluQuestionnaireFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has a
    // different type, naming the quoted field in its message.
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
    questionPreviousView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // rapid double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.question_next, "method 'onViewClicked'");
    questionNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GluQuestionnaireFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call before the fields are
    // nulled.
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

    // Removing the listeners stops the button views from keeping a reference to the fragment.
    questionPreviousView.setOnClickListener(null);
    questionPreviousView = null;
    questionNextView.setOnClickListener(null);
    questionNextView = null;
  }
}
