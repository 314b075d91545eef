/*
 * Binds the feedback form's nine views into its fragment by id and clears them again on unbind. No
 * view here gets a click listener. The binding therefore keeps only the target reference, and
 * unbind has no listeners to detach.
 */
package com.prilavo.kiwi_core.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilavo.kiwi_common.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class AddFeedbackFragment_ViewBinding implements Unbinder {
  private AddFeedbackFragment target;

  /**
   * Any view that is missing from source or has a different class makes the lookup throw at once,
   * naming the field in the message. A layout mismatch therefore shows up when the fragment binds,
   * not on later use.
   */
  @UiThread
  public AddFeedbackFragment_ViewBinding(AddFeedbackFragment target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.addFeedbackIssue = Utils.findRequiredViewAsType(source, R.id.add_feedback_issue, "field 'addFeedbackIssue'", AppCompatRadioButton.class);
    target.addFeedbackSuggestion = Utils.findRequiredViewAsType(source, R.id.add_feedback_suggestion, "field 'addFeedbackSuggestion'", AppCompatRadioButton.class);
    // The radio group is bound alongside the two radio buttons above as a separate field.
    target.addFeedbackType = Utils.findRequiredViewAsType(source, R.id.add_feedback_type, "field 'addFeedbackType'", RadioGroup.class);
    target.addFeedbackContentTitle = Utils.findRequiredViewAsType(source, R.id.add_feedback_content_title, "field 'addFeedbackContentTitle'", QMUIAlphaTextView.class);
    target.addFeedbackContent = Utils.findRequiredViewAsType(source, R.id.add_feedback_content, "field 'addFeedbackContent'", AppCompatEditText.class);
    target.addFeedbackContentContainer = Utils.findRequiredViewAsType(source, R.id.add_feedback_content_container, "field 'addFeedbackContentContainer'", ConstraintLayout.class);
    target.addFeedbackScreenshotsTitle = Utils.findRequiredViewAsType(source, R.id.add_feedback_screenshots_title, "field 'addFeedbackScreenshotsTitle'", QMUIAlphaTextView.class);
    target.addFeedbackScreenshots = Utils.findRequiredViewAsType(source, R.id.add_feedback_screenshots, "field 'addFeedbackScreenshots'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFeedbackFragment target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets go of the views, so the fragment stops holding the old view tree
    // once the fields are cleared.
    target.topbar = null;
    target.addFeedbackIssue = null;
    target.addFeedbackSuggestion = null;
    target.addFeedbackType = null;
    target.addFeedbackContentTitle = null;
    target.addFeedbackContent = null;
    target.addFeedbackContentContainer = null;
    target.addFeedbackScreenshotsTitle = null;
    target.addFeedbackScreenshots = null;
  }
}
