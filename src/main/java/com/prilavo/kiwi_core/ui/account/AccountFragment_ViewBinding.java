/*
 * Connects AccountFragment's view fields to the widgets of an inflated layout and sends the clicks
 * of nineteen of those widgets to the fragment's single onViewClicked method. The constructor
 * takes the layout's root view. For each field it looks up an id from com.prilavo.kiwi_common.R
 * and casts the widget to the field's declared type. For each clickable widget it also keeps the
 * raw View in a private field of this class. unbind undoes all of this: it nulls the 33 fragment
 * fields, detaches each stored click listener and drops this binding's reference to the fragment,
 * so a second call fails.
 */
package com.prilavo.kiwi_core.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilavo.kiwi_common.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.QMUIWrapContentScrollView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class AccountFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled. It is non-null from construction until unbind, which
   * treats a null value here as proof that it already ran.
   */
  private AccountFragment target;

  /**
   * Each View kept from here down is a widget that received a click listener. Holding them lets
   * unbind remove exactly those listeners, because by then the fragment's own fields for the same
   * widgets have already been set to null and can no longer reach the views.
   */
  private View accountAvatarView;
  private View accountMessageView;
  private View accountKiwiPointView;
  private View accountSubscriptionPayView;
  private View accountOrderView;
  private View accountUnitView;
  private View accountAlarmView;
  private View accountFavorView;
  private View accountHealthArchiveView;
  private View accountHealthInspectView;
  private View accountMedicationView;
  private View accountLaboratorySheetView;
  private View accountPhysicianVisitView;
  private View accountFeedbackHelpView;
  private View accountVersionUpdateView;
  private View accountContactUsView;
  private View accountRateView;
  private View accountProductSeriesView;
  private View accountAppShareView;

  /**
   * Runs on the main thread, since it attaches listeners to views. A missing id or a widget of the
   * wrong class makes the ButterKnife Utils helpers throw IllegalStateException. The steps run in
   * order, so the fields assigned before the failing lookup stay set on the fragment.
   */
  @UiThread
  public AccountFragment_ViewBinding(final AccountFragment target, View source) {
    this.target = target;

    // Scratch variable reused for every clickable widget. The widget is fetched once as a plain
    // View so that the same object can be cast for the fragment, saved in a field of this class
    // and given its listener.
    View view;
    // The quoted description is used only in the exception message when the view is absent or has
    // another type.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    // For clickable widgets the lookup and the cast are separate calls. The lookup's description
    // names both the field and onViewClicked, so a missing view is reported against the click
    // binding as well.
    view = Utils.findRequiredView(source, R.id.account_avatar, "field 'accountAvatar' and method 'onViewClicked'");
    target.accountAvatar = Utils.castView(view, R.id.account_avatar, "field 'accountAvatar'", QMUIRadiusImageView.class);
    accountAvatarView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before it calls doClick. The
    // anonymous class captures the final target parameter, so the view keeps the fragment
    // reachable until unbind removes this listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every clickable widget forwards to this same method with the clicked View. Any
        // per-widget behaviour must therefore come from inspecting that View, and adding another
        // click binding here adds another case that onViewClicked receives.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_message, "field 'accountMessage' and method 'onViewClicked'");
    target.accountMessage = Utils.castView(view, R.id.account_message, "field 'accountMessage'", AppCompatImageView.class);
    accountMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Display-only text fields are bound without listeners, so no View is stored for them and
    // unbind only nulls the fragment field.
    target.accountNickname = Utils.findRequiredViewAsType(source, R.id.account_nickname, "field 'accountNickname'", QMUIAlphaTextView.class);
    target.accountLevel = Utils.findRequiredViewAsType(source, R.id.account_level, "field 'accountLevel'", QMUIAlphaTextView.class);
    target.accountSubscriptionValidity = Utils.findRequiredViewAsType(source, R.id.account_subscription_validity, "field 'accountSubscriptionValidity'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.account_kiwi_point, "field 'accountKiwiPoint' and method 'onViewClicked'");
    target.accountKiwiPoint = Utils.castView(view, R.id.account_kiwi_point, "field 'accountKiwiPoint'", QMUIAlphaTextView.class);
    accountKiwiPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_subscription_pay, "field 'accountSubscriptionPay' and method 'onViewClicked'");
    target.accountSubscriptionPay = Utils.castView(view, R.id.account_subscription_pay, "field 'accountSubscriptionPay'", QMUIAlphaTextView.class);
    accountSubscriptionPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_order, "field 'accountOrder' and method 'onViewClicked'");
    target.accountOrder = Utils.castView(view, R.id.account_order, "field 'accountOrder'", QMUIAlphaTextView.class);
    accountOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Containers and the login button are only assigned here. This binding sets no listener on any
    // of them, btAccountClickLogin included.
    target.accountWallet = Utils.findRequiredViewAsType(source, R.id.account_wallet, "field 'accountWallet'", ConstraintLayout.class);
    target.layoutGroupAccountProfile = Utils.findRequiredViewAsType(source, R.id.layout_group_account_profile, "field 'layoutGroupAccountProfile'", ConstraintLayout.class);
    target.btAccountClickLogin = Utils.findRequiredViewAsType(source, R.id.bt_account_clickLogin, "field 'btAccountClickLogin'", QMUIRoundButton.class);
    target.unloginLayoutGroupAccountProfile = Utils.findRequiredViewAsType(source, R.id.unlogin_layout_group_account_profile, "field 'unloginLayoutGroupAccountProfile'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.account_unit, "field 'accountUnit' and method 'onViewClicked'");
    target.accountUnit = Utils.castView(view, R.id.account_unit, "field 'accountUnit'", QMUIAlphaTextView.class);
    accountUnitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_alarm, "field 'accountAlarm' and method 'onViewClicked'");
    target.accountAlarm = Utils.castView(view, R.id.account_alarm, "field 'accountAlarm'", QMUIAlphaTextView.class);
    accountAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_favor, "field 'accountFavor' and method 'onViewClicked'");
    target.accountFavor = Utils.castView(view, R.id.account_favor, "field 'accountFavor'", QMUIAlphaTextView.class);
    accountFavorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_health_archive, "field 'accountHealthArchive' and method 'onViewClicked'");
    target.accountHealthArchive = Utils.castView(view, R.id.account_health_archive, "field 'accountHealthArchive'", QMUIAlphaTextView.class);
    accountHealthArchiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_health_inspect, "field 'accountHealthInspect' and method 'onViewClicked'");
    target.accountHealthInspect = Utils.castView(view, R.id.account_health_inspect, "field 'accountHealthInspect'", QMUIAlphaTextView.class);
    accountHealthInspectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_medication, "field 'accountMedication' and method 'onViewClicked'");
    target.accountMedication = Utils.castView(view, R.id.account_medication, "field 'accountMedication'", QMUIAlphaTextView.class);
    accountMedicationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_laboratory_sheet, "field 'accountLaboratorySheet' and method 'onViewClicked'");
    target.accountLaboratorySheet = Utils.castView(view, R.id.account_laboratory_sheet, "field 'accountLaboratorySheet'", QMUIAlphaTextView.class);
    accountLaboratorySheetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_physician_visit, "field 'accountPhysicianVisit' and method 'onViewClicked'");
    target.accountPhysicianVisit = Utils.castView(view, R.id.account_physician_visit, "field 'accountPhysicianVisit'", QMUIAlphaTextView.class);
    accountPhysicianVisitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The feature group and the division view are plain bindings with no click routing.
    target.layoutGroupAccountFeature = Utils.findRequiredViewAsType(source, R.id.layout_group_account_feature, "field 'layoutGroupAccountFeature'", ConstraintLayout.class);
    target.bgDivision = Utils.findRequiredViewAsType(source, R.id.bg_division, "field 'bgDivision'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.account_feedback_help, "field 'accountFeedbackHelp' and method 'onViewClicked'");
    target.accountFeedbackHelp = Utils.castView(view, R.id.account_feedback_help, "field 'accountFeedbackHelp'", QMUIAlphaTextView.class);
    accountFeedbackHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_version_update, "field 'accountVersionUpdate' and method 'onViewClicked'");
    target.accountVersionUpdate = Utils.castView(view, R.id.account_version_update, "field 'accountVersionUpdate'", QMUIAlphaTextView.class);
    accountVersionUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_contact_us, "field 'accountContactUs' and method 'onViewClicked'");
    target.accountContactUs = Utils.castView(view, R.id.account_contact_us, "field 'accountContactUs'", QMUIAlphaTextView.class);
    accountContactUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_rate, "field 'accountRate' and method 'onViewClicked'");
    target.accountRate = Utils.castView(view, R.id.account_rate, "field 'accountRate'", QMUIAlphaTextView.class);
    accountRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_product_series, "field 'accountProductSeries' and method 'onViewClicked'");
    target.accountProductSeries = Utils.castView(view, R.id.account_product_series, "field 'accountProductSeries'", QMUIAlphaTextView.class);
    accountProductSeriesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_app_share, "field 'accountAppShare' and method 'onViewClicked'");
    target.accountAppShare = Utils.castView(view, R.id.account_app_share, "field 'accountAppShare'", QMUIAlphaTextView.class);
    accountAppShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The two RecyclerViews at the end are bound as plain fields. No adapter or layout manager is
    // set on them here.
    target.layoutGroupAccountSetting = Utils.findRequiredViewAsType(source, R.id.layout_group_account_setting, "field 'layoutGroupAccountSetting'", ConstraintLayout.class);
    target.scrollContent = Utils.findRequiredViewAsType(source, R.id.scroll_content, "field 'scrollContent'", QMUIWrapContentScrollView.class);
    target.accountFeatureList = Utils.findRequiredViewAsType(source, R.id.account_feature_list, "field 'accountFeatureList'", RecyclerView.class);
    target.accountSettingList = Utils.findRequiredViewAsType(source, R.id.account_setting_list, "field 'accountSettingList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so the guard above fails on every later call.
    this.target = null;

    // Nulling every bound field lets the old view hierarchy be collected while the fragment object
    // lives on. The fragment must not use these fields again until a new binding is constructed.
    target.topbar = null;
    target.accountAvatar = null;
    target.accountMessage = null;
    target.accountNickname = null;
    target.accountLevel = null;
    target.accountSubscriptionValidity = null;
    target.accountKiwiPoint = null;
    target.accountSubscriptionPay = null;
    target.accountOrder = null;
    target.accountWallet = null;
    target.layoutGroupAccountProfile = null;
    target.btAccountClickLogin = null;
    target.unloginLayoutGroupAccountProfile = null;
    target.accountUnit = null;
    target.accountAlarm = null;
    target.accountFavor = null;
    target.accountHealthArchive = null;
    target.accountHealthInspect = null;
    target.accountMedication = null;
    target.accountLaboratorySheet = null;
    target.accountPhysicianVisit = null;
    target.layoutGroupAccountFeature = null;
    target.bgDivision = null;
    target.accountFeedbackHelp = null;
    target.accountVersionUpdate = null;
    target.accountContactUs = null;
    target.accountRate = null;
    target.accountProductSeries = null;
    target.accountAppShare = null;
    target.layoutGroupAccountSetting = null;
    target.scrollContent = null;
    target.accountFeatureList = null;
    target.accountSettingList = null;

    // Each stored view loses its listener, which is the link from the widget back to the fragment,
    // and then the View reference itself is dropped. The constructor assigns all nineteen of these
    // fields before it returns, so none of them is null here on the first call.
    accountAvatarView.setOnClickListener(null);
    accountAvatarView = null;
    accountMessageView.setOnClickListener(null);
    accountMessageView = null;
    accountKiwiPointView.setOnClickListener(null);
    accountKiwiPointView = null;
    accountSubscriptionPayView.setOnClickListener(null);
    accountSubscriptionPayView = null;
    accountOrderView.setOnClickListener(null);
    accountOrderView = null;
    accountUnitView.setOnClickListener(null);
    accountUnitView = null;
    accountAlarmView.setOnClickListener(null);
    accountAlarmView = null;
    accountFavorView.setOnClickListener(null);
    accountFavorView = null;
    accountHealthArchiveView.setOnClickListener(null);
    accountHealthArchiveView = null;
    accountHealthInspectView.setOnClickListener(null);
    accountHealthInspectView = null;
    accountMedicationView.setOnClickListener(null);
    accountMedicationView = null;
    accountLaboratorySheetView.setOnClickListener(null);
    accountLaboratorySheetView = null;
    accountPhysicianVisitView.setOnClickListener(null);
    accountPhysicianVisitView = null;
    accountFeedbackHelpView.setOnClickListener(null);
    accountFeedbackHelpView = null;
    accountVersionUpdateView.setOnClickListener(null);
    accountVersionUpdateView = null;
    accountContactUsView.setOnClickListener(null);
    accountContactUsView = null;
    accountRateView.setOnClickListener(null);
    accountRateView = null;
    accountProductSeriesView.setOnClickListener(null);
    accountProductSeriesView = null;
    accountAppShareView.setOnClickListener(null);
    accountAppShareView = null;
  }
}
