/*
 * Connects AccountManageFragment's fields to the widgets in its layout and sends the clicks of
 * five of them (avatar, nickname, mobile, wechat and settingLogout) to the fragment's single
 * onViewClicked. The constructor looks up and casts each id from com.prilavo.kiwi_common.R and
 * throws IllegalStateException on a missing or wrongly typed view. It also stores the raw View of
 * each clickable widget. unbind nulls the eleven fragment fields, removes the five listeners and
 * forgets the fragment, so a second call fails.
 */
package com.prilavo.kiwi_core.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilavo.kiwi_common.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class AccountManageFragment_ViewBinding implements Unbinder {
  private AccountManageFragment target;

  /**
   * Views that received listeners, kept so that unbind can detach them after the fragment's fields
   * are already null.
   */
  private View accountManageAvatarView;
  private View accountManageNicknameView;
  private View accountManageMobileView;
  private View accountManageWechatView;
  private View settingLogoutView;

  /**
   * Runs on the main thread. It fills the fields in layout order, so a lookup failure leaves the
   * earlier fields assigned.
   */
  @UiThread
  public AccountManageFragment_ViewBinding(final AccountManageFragment target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    // Title labels and, further down, the placeholder are display-only bindings with no listener
    // and no stored View.
    target.accountManageAvatarTitle = Utils.findRequiredViewAsType(source, R.id.account_manage_avatar_title, "field 'accountManageAvatarTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.account_manage_avatar, "field 'accountManageAvatar' and method 'onViewClicked'");
    target.accountManageAvatar = Utils.castView(view, R.id.account_manage_avatar, "field 'accountManageAvatar'", QMUIRadiusImageView.class);
    accountManageAvatarView = view;
    // The listener captures target, so the view holds the fragment until unbind detaches it. The
    // debounce drops rapid repeated clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.accountManageNicknameTitle = Utils.findRequiredViewAsType(source, R.id.account_manage_nickname_title, "field 'accountManageNicknameTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.account_manage_nickname, "field 'accountManageNickname' and method 'onViewClicked'");
    target.accountManageNickname = Utils.castView(view, R.id.account_manage_nickname, "field 'accountManageNickname'", QMUIAlphaTextView.class);
    accountManageNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.accountManageMobileTitle = Utils.findRequiredViewAsType(source, R.id.account_manage_mobile_title, "field 'accountManageMobileTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.account_manage_mobile, "field 'accountManageMobile' and method 'onViewClicked'");
    target.accountManageMobile = Utils.castView(view, R.id.account_manage_mobile, "field 'accountManageMobile'", QMUIAlphaTextView.class);
    accountManageMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.accountManageWechatTitle = Utils.findRequiredViewAsType(source, R.id.account_manage_wechat_title, "field 'accountManageWechatTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.account_manage_wechat, "field 'accountManageWechat' and method 'onViewClicked'");
    target.accountManageWechat = Utils.castView(view, R.id.account_manage_wechat, "field 'accountManageWechat'", QMUIAlphaTextView.class);
    accountManageWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.accountManagePlaceholder = Utils.findRequiredViewAsType(source, R.id.account_manage_placeholder, "field 'accountManagePlaceholder'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.setting_logout, "field 'settingLogout' and method 'onViewClicked'");
    target.settingLogout = Utils.castView(view, R.id.setting_logout, "field 'settingLogout'", QMUIAlphaTextView.class);
    settingLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // settingLogout shares onViewClicked with the four profile rows, so the fragment can tell
        // them apart only through the View it is passed.
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountManageFragment target = this.target;
    // Throws on a repeated call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field so the fragment no longer holds the discarded views.
    target.topbar = null;
    target.accountManageAvatarTitle = null;
    target.accountManageAvatar = null;
    target.accountManageNicknameTitle = null;
    target.accountManageNickname = null;
    target.accountManageMobileTitle = null;
    target.accountManageMobile = null;
    target.accountManageWechatTitle = null;
    target.accountManageWechat = null;
    target.accountManagePlaceholder = null;
    target.settingLogout = null;

    // Detaching each listener removes the view's reference to the fragment. Each stored View was
    // assigned in the constructor, so it is non-null on the first call.
    accountManageAvatarView.setOnClickListener(null);
    accountManageAvatarView = null;
    accountManageNicknameView.setOnClickListener(null);
    accountManageNicknameView = null;
    accountManageMobileView.setOnClickListener(null);
    accountManageMobileView = null;
    accountManageWechatView.setOnClickListener(null);
    accountManageWechatView = null;
    settingLogoutView.setOnClickListener(null);
    settingLogoutView = null;
  }
}
