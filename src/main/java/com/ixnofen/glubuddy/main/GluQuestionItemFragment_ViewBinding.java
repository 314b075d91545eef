/*
 * Connects GluQuestionItemFragment's @BindView fields to views in an inflated layout and later
 * clears them. The constructor looks up each view by id in source and casts it to the field's
 * type, throwing with the field name when the id is missing or the type differs. unbind drops the
 * target first, so a second call throws IllegalStateException, and then nulls every bound field.
 */
package com.ixnofen.glubuddy.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnofen.glubuddy.R;
import com.prilavo.kiwi_common.widget.NoScrollListview;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class GluQuestionItemFragment_ViewBinding implements Unbinder {
  private GluQuestionItemFragment target;

  @UiThread
  public GluQuestionItemFragment_ViewBinding(GluQuestionItemFragment target, View source) {
    this.target = target;

    // The ids must match the fragment's @BindView annotations; each lookup is required, so the
    // layout must contain all eight views.
    target.tvPaperName = Utils.findRequiredViewAsType(source, R.id.tv_paper_name, "field 'tvPaperName'", TextView.class);
    target.tvSequence = Utils.findRequiredViewAsType(source, R.id.tv_sequence, "field 'tvSequence'", TextView.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.lvOptions = Utils.findRequiredViewAsType(source, R.id.lv_options, "field 'lvOptions'", NoScrollListview.class);
    target.questionPrevious = Utils.findRequiredViewAsType(source, R.id.question_previous, "field 'questionPrevious'", QMUIRoundButton.class);
    target.questionNext = Utils.findRequiredViewAsType(source, R.id.question_next, "field 'questionNext'", QMUIRoundButton.class);
    target.pagerItem = Utils.findRequiredViewAsType(source, R.id.pager_item, "field 'pagerItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GluQuestionItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields means a repeated unbind hits the check above
    // instead of touching the fragment again.
    this.target = null;

    target.tvPaperName = null;
    target.tvSequence = null;
    target.tvTotalCount = null;
    target.tvDescription = null;
    target.lvOptions = null;
    target.questionPrevious = null;
    target.questionNext = null;
    target.pagerItem = null;
  }
}
