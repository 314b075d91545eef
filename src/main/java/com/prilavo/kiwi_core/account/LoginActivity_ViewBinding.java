/*
 * Finds the login screen's views in a source view tree, stores them in LoginActivity's fields, and
 * sends clicks on five of them (area code, mobile clear, request verify code, enter, WeChat login)
 * to target.onViewClick. The constructor has to run after the layout exists, because each lookup
 * is required. unbind reverses the work: it nulls every field and detaches the five listeners. It
 * may run only once.
 */
package com.prilavo.kiwi_core.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilavo.kiwi_common.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null means the bindings are already cleared, which
   * unbind checks first.
   */
  private LoginActivity target;

  /**
   * This and the four View fields below keep each clickable view so that unbind can remove its
   * listener later.
   */
  private View view2131493563;

  private View view2131493569;

  private View view2131493570;

  private View view2131493564;

  private View view2131493578;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's whole decor view as the search root, so setContentView must already have
    // run or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or the view has another type; the quoted
    // string names the field in that error.
    target.loginLogo = Utils.findRequiredViewAsType(source, R.id.login_logo, "field 'loginLogo'", QMUIRadiusImageView.class);
    target.loginTitleMobile = Utils.findRequiredViewAsType(source, R.id.login_title_mobile, "field 'loginTitleMobile'", QMUIAlphaTextView.class);
    // Clickable views are bound in two steps, find and then cast, so the same View instance is
    // stored in the field, kept for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.login_area_code, "field 'loginAreaCode' and method 'onViewClick'");
    target.loginAreaCode = Utils.castView(view, R.id.login_area_code, "field 'loginAreaCode'", QMUIAlphaTextView.class);
    view2131493563 = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap does not call
    // onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same method, so onViewClick has to tell the views apart from
        // the view it receives.
        target.onViewClick(p0);
      }
    });
    target.loginMobile = Utils.findRequiredViewAsType(source, R.id.login_mobile, "field 'loginMobile'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.login_mobile_clear, "field 'loginMobileClear' and method 'onViewClick'");
    target.loginMobileClear = Utils.castView(view, R.id.login_mobile_clear, "field 'loginMobileClear'", AppCompatImageView.class);
    view2131493569 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.loginGroupMobile = Utils.findRequiredViewAsType(source, R.id.login_group_mobile, "field 'loginGroupMobile'", ConstraintLayout.class);
    target.loginTitleVerifyCode = Utils.findRequiredViewAsType(source, R.id.login_title_verify_code, "field 'loginTitleVerifyCode'", QMUIAlphaTextView.class);
    target.loginVerifyCode = Utils.findRequiredViewAsType(source, R.id.login_verify_code, "field 'loginVerifyCode'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.login_request_verify_code, "field 'loginRequestVerifyCode' and method 'onViewClick'");
    target.loginRequestVerifyCode = Utils.castView(view, R.id.login_request_verify_code, "field 'loginRequestVerifyCode'", QMUIRoundButton.class);
    view2131493570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.loginGroupVerifyCode = Utils.findRequiredViewAsType(source, R.id.login_group_verify_code, "field 'loginGroupVerifyCode'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.login_enter, "field 'loginEnter' and method 'onViewClick'");
    target.loginEnter = Utils.castView(view, R.id.login_enter, "field 'loginEnter'", QMUIRoundButton.class);
    view2131493564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.loginWithCooperationDividerLeft = Utils.findRequiredViewAsType(source, R.id.login_with_cooperation_divider_left, "field 'loginWithCooperationDividerLeft'", QMUIAlphaTextView.class);
    target.loginWithCooperationTitle = Utils.findRequiredViewAsType(source, R.id.login_with_cooperation_title, "field 'loginWithCooperationTitle'", QMUIAlphaTextView.class);
    target.loginWithCooperationDividerRight = Utils.findRequiredViewAsType(source, R.id.login_with_cooperation_divider_right, "field 'loginWithCooperationDividerRight'", QMUIAlphaTextView.class);
    target.loginWithCooperation = Utils.findRequiredViewAsType(source, R.id.login_with_cooperation, "field 'loginWithCooperation'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.login_with_cooperation_wechat, "field 'loginWithCooperationWechat' and method 'onViewClick'");
    target.loginWithCooperationWechat = Utils.castView(view, R.id.login_with_cooperation_wechat, "field 'loginWithCooperationWechat'", AppCompatImageView.class);
    view2131493578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind fails loudly instead of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call hits the check above.
    this.target = null;

    // Nulling the fields stops the activity from holding views after it is unbound.
    target.loginLogo = null;
    target.loginTitleMobile = null;
    target.loginAreaCode = null;
    target.loginMobile = null;
    target.loginMobileClear = null;
    target.loginGroupMobile = null;
    target.loginTitleVerifyCode = null;
    target.loginVerifyCode = null;
    target.loginRequestVerifyCode = null;
    target.loginGroupVerifyCode = null;
    target.loginEnter = null;
    target.loginWithCooperationDividerLeft = null;
    target.loginWithCooperationTitle = null;
    target.loginWithCooperationDividerRight = null;
    target.loginWithCooperation = null;
    target.loginWithCooperationWechat = null;

    // Each anonymous listener refers to target, so it is removed here; otherwise a view that
    // outlives the activity would keep the activity reachable.
    view2131493563.setOnClickListener(null);
    view2131493563 = null;
    view2131493569.setOnClickListener(null);
    view2131493569 = null;
    view2131493570.setOnClickListener(null);
    view2131493570 = null;
    view2131493564.setOnClickListener(null);
    view2131493564 = null;
    view2131493578.setOnClickListener(null);
    view2131493578 = null;
  }
}
