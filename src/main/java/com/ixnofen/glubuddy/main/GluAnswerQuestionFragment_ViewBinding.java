/*
 * Connects GluAnswerQuestionFragment's topbar and answerQuestionPager fields to views found by id
 * in the inflated layout, and clears them again in unbind.
 */
package com.ixnofen.glubuddy.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnofen.glubuddy.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class GluAnswerQuestionFragment_ViewBinding implements Unbinder {
  private GluAnswerQuestionFragment target;

  @UiThread
  public GluAnswerQuestionFragment_ViewBinding(GluAnswerQuestionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, so a layout change fails here straight away.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.answerQuestionPager = Utils.findRequiredViewAsType(source, R.id.answer_question_pager, "field 'answerQuestionPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GluAnswerQuestionFragment target = this.target;
    // unbind can run only once, because the first call nulls target and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.answerQuestionPager = null;
  }
}
