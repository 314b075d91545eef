/*
 * Connects the change-password screen's views to AlterPwdActivity: the email field with its clear
 * icon, the verification code field with its request button, the two password fields and the
 * confirm button, along with their titles and grouping layouts. Three of these views are
 * clickable, and every click goes to the activity's single onViewClicked, which must tell them
 * apart by view id. The clickable views are also kept in fields here, so unbind can detach their
 * listeners after clearing the activity's references.
 */
package com.prilavo.kiwi_core.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilavo.kiwi_core.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class AlterPwdActivity_ViewBinding implements Unbinder {
  private AlterPwdActivity target;

  /**
   * Kept only so unbind can remove this view's click listener, because the activity's own field is
   * nulled before that step.
   */
  private View alterpwdEmailClearView;

  private View alterpwdRequestVerifyCodeView;

  private View alterpwdConfirmView;

  /**
   * Binds against the window's decor view, so it must be called after setContentView has put the
   * layout in place.
   */
  @UiThread
  public AlterPwdActivity_ViewBinding(AlterPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlterPwdActivity_ViewBinding(final AlterPwdActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the untyped lookup gives the view both for the cast into the
    // activity field and for attaching the listener.
    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.alterpwdContent = Utils.findRequiredViewAsType(source, R.id.alterpwd_content, "field 'alterpwdContent'", ConstraintLayout.class);
    target.alterpwdEmailTitle = Utils.findRequiredViewAsType(source, R.id.alterpwd_email_title, "field 'alterpwdEmailTitle'", QMUIAlphaTextView.class);
    target.alterpwdEmail = Utils.findRequiredViewAsType(source, R.id.alterpwd_email, "field 'alterpwdEmail'", AppCompatEditText.class);
    // The description names both the field and the method, because a missing view breaks both of
    // them.
    view = Utils.findRequiredView(source, R.id.alterpwd_email_clear, "field 'alterpwdEmailClear' and method 'onViewClicked'");
    target.alterpwdEmailClear = Utils.castView(view, R.id.alterpwd_email_clear, "field 'alterpwdEmailClear'", AppCompatImageView.class);
    alterpwdEmailClearView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable step runs on the main
    // thread, so a quick double tap on the clear icon reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.alterpwdGroupEmail = Utils.findRequiredViewAsType(source, R.id.alterpwd_group_email, "field 'alterpwdGroupEmail'", ConstraintLayout.class);
    target.alterpwdVerifyCodeTitle = Utils.findRequiredViewAsType(source, R.id.alterpwd_verify_code_title, "field 'alterpwdVerifyCodeTitle'", QMUIAlphaTextView.class);
    target.alterpwdVerifyCode = Utils.findRequiredViewAsType(source, R.id.alterpwd_verify_code, "field 'alterpwdVerifyCode'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.alterpwd_request_verify_code, "field 'alterpwdRequestVerifyCode' and method 'onViewClicked'");
    target.alterpwdRequestVerifyCode = Utils.castView(view, R.id.alterpwd_request_verify_code, "field 'alterpwdRequestVerifyCode'", QMUIRoundButton.class);
    alterpwdRequestVerifyCodeView = view;
    // The request-code button shares the same handler; onViewClicked receives this view and must
    // branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.alterpwdGroupVerifyCode = Utils.findRequiredViewAsType(source, R.id.alterpwd_group_verify_code, "field 'alterpwdGroupVerifyCode'", ConstraintLayout.class);
    target.alterpwdPwdTitle = Utils.findRequiredViewAsType(source, R.id.alterpwd_pwd_title, "field 'alterpwdPwdTitle'", QMUIAlphaTextView.class);
    target.alterpwdPwd = Utils.findRequiredViewAsType(source, R.id.alterpwd_pwd, "field 'alterpwdPwd'", AppCompatEditText.class);
    target.alterpwdPwdRepeatTitle = Utils.findRequiredViewAsType(source, R.id.alterpwd_pwd_repeat_title, "field 'alterpwdPwdRepeatTitle'", QMUIAlphaTextView.class);
    target.alterpwdPwdRepeat = Utils.findRequiredViewAsType(source, R.id.alterpwd_pwd_repeat, "field 'alterpwdPwdRepeat'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.alterpwd_confirm, "field 'alterpwdConfirm' and method 'onViewClicked'");
    target.alterpwdConfirm = Utils.castView(view, R.id.alterpwd_confirm, "field 'alterpwdConfirm'", QMUIRoundButton.class);
    alterpwdConfirmView = view;
    // The same debouncing applies to confirm, so a fast second tap does not call onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlterPwdActivity target = this.target;
    // A second unbind throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.alterpwdContent = null;
    target.alterpwdEmailTitle = null;
    target.alterpwdEmail = null;
    target.alterpwdEmailClear = null;
    target.alterpwdGroupEmail = null;
    target.alterpwdVerifyCodeTitle = null;
    target.alterpwdVerifyCode = null;
    target.alterpwdRequestVerifyCode = null;
    target.alterpwdGroupVerifyCode = null;
    target.alterpwdPwdTitle = null;
    target.alterpwdPwd = null;
    target.alterpwdPwdRepeatTitle = null;
    target.alterpwdPwdRepeat = null;
    target.alterpwdConfirm = null;

    // Listeners are removed through the kept views, since the activity fields that pointed at
    // these views were nulled above; otherwise each listener would keep the old activity reachable
    // through its view.
    alterpwdEmailClearView.setOnClickListener(null);
    alterpwdEmailClearView = null;
    alterpwdRequestVerifyCodeView.setOnClickListener(null);
    alterpwdRequestVerifyCodeView = null;
    alterpwdConfirmView.setOnClickListener(null);
    alterpwdConfirmView = null;
  }
}
