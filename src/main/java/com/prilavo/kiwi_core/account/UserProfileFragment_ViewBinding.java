/*
 * Binds the views of a user profile layout to fields of a UserProfileFragment and routes clicks on
 * twelve of those views to the fragment's single onViewClicked method. The constructor runs once
 * per inflated layout: it looks up each view by resource id under the given root, casts it to the
 * declared widget type and stores it on the fragment. For the clickable ones it also keeps its own
 * reference and installs a debouncing listener. unbind must be called at most once, after which
 * the fragment's view fields and the listeners are cleared so the fragment and the old view tree
 * stop referencing each other.
 */
package com.prilavo.kiwi_core.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilavo.kiwi_common.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.QMUIWrapContentScrollView;

/**
 * Implements ButterKnife's Unbinder, so the owner keeps this object as an Unbinder and calls
 * unbind when the view hierarchy is torn down.
 */
public class UserProfileFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment while bindings are live; null means unbind has already run, which is the
   * only state unbind checks.
   */
  private UserProfileFragment target;

  /**
   * Each of the twelve private View fields below mirrors one clickable view also stored on the
   * fragment; they exist so unbind can remove the listener even after the fragment's own field has
   * been nulled.
   */
  private View userProfileNameView;

  private View userProfileGenderView;

  private View userProfileBirthdayView;

  private View userProfileHeightView;

  private View userProfileWeightView;

  private View userProfileConfirmedTimeView;

  /**
   * Title rows of the glucose and blood-pressure groups are clickable as well, unlike the group
   * containers themselves.
   */
  private View layoutGroupUserProfileGluTitleView;

  private View userProfileComplicationGluView;

  private View layoutGroupUserProfileBpTitleView;

  private View userProfileComplicationBpView;

  private View userProfileConfirmedTimeGluView;

  private View userProfileDiseaseGluView;

  /**
   * Must run on the UI thread; source is the root of the inflated layout, and every lookup below
   * fails with IllegalStateException if the id is absent or the view is of another type.
   */
  @UiThread
  public UserProfileFragment_ViewBinding(final UserProfileFragment target, View source) {
    this.target = target;

    // Reused for every clickable view: it holds the untyped view long enough to cast it, keep it
    // in a private field and attach a listener.
    View view;
    // findRequiredViewAsType looks the id up and casts in one step; the quoted text only feeds the
    // exception message naming the field that could not be bound.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.userProfileNameTitle = Utils.findRequiredViewAsType(source, R.id.user_profile_name_title, "field 'userProfileNameTitle'", QMUIAlphaTextView.class);
    // Split into find plus castView, unlike plain fields, because the uncast view is also needed
    // for the listener; the message names both the field and the click method so a missing id
    // points at either use.
    view = Utils.findRequiredView(source, R.id.user_profile_name, "field 'userProfileName' and method 'onViewClicked'");
    target.userProfileName = Utils.castView(view, R.id.user_profile_name, "field 'userProfileName'", QMUIAlphaTextView.class);
    userProfileNameView = view;
    // DebouncingOnClickListener filters out a second click that arrives before the first has been
    // dispatched, so a rapid double tap calls doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All clickable views share this one method, so the fragment has to tell them apart by v's
        // id; adding a new clickable view here needs a matching branch there.
        target.onViewClicked(v);
      }
    });
    // Gender, birthday, height and weight repeat the name row's pattern: a plain title label, then
    // a clickable value that also gets a private reference and a debouncing listener.
    target.userProfileGenderTitle = Utils.findRequiredViewAsType(source, R.id.user_profile_gender_title, "field 'userProfileGenderTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.user_profile_gender, "field 'userProfileGender' and method 'onViewClicked'");
    target.userProfileGender = Utils.castView(view, R.id.user_profile_gender, "field 'userProfileGender'", QMUIAlphaTextView.class);
    userProfileGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.userProfileBirthdayTitle = Utils.findRequiredViewAsType(source, R.id.user_profile_birthday_title, "field 'userProfileBirthdayTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.user_profile_birthday, "field 'userProfileBirthday' and method 'onViewClicked'");
    target.userProfileBirthday = Utils.castView(view, R.id.user_profile_birthday, "field 'userProfileBirthday'", QMUIAlphaTextView.class);
    userProfileBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.userProfileHeightTitle = Utils.findRequiredViewAsType(source, R.id.user_profile_height_title, "field 'userProfileHeightTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.user_profile_height, "field 'userProfileHeight' and method 'onViewClicked'");
    target.userProfileHeight = Utils.castView(view, R.id.user_profile_height, "field 'userProfileHeight'", QMUIAlphaTextView.class);
    userProfileHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.userProfileWeightTitle = Utils.findRequiredViewAsType(source, R.id.user_profile_weight_title, "field 'userProfileWeightTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.user_profile_weight, "field 'userProfileWeight' and method 'onViewClicked'");
    target.userProfileWeight = Utils.castView(view, R.id.user_profile_weight, "field 'userProfileWeight'", QMUIAlphaTextView.class);
    userProfileWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The confirmed-time value row follows the same title-plus-clickable pattern as the rows
    // above.
    target.userProfileConfirmedTimeTitle = Utils.findRequiredViewAsType(source, R.id.user_profile_confirmed_time_title, "field 'userProfileConfirmedTimeTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.user_profile_confirmed_time, "field 'userProfileConfirmedTime' and method 'onViewClicked'");
    target.userProfileConfirmedTime = Utils.castView(view, R.id.user_profile_confirmed_time, "field 'userProfileConfirmedTime'", QMUIAlphaTextView.class);
    userProfileConfirmedTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The disease title and value are bound without listeners, so taps on them never reach
    // onViewClicked.
    target.userProfileDiseaseTitle = Utils.findRequiredViewAsType(source, R.id.user_profile_disease_title, "field 'userProfileDiseaseTitle'", QMUIAlphaTextView.class);
    target.userProfileDisease = Utils.findRequiredViewAsType(source, R.id.user_profile_disease, "field 'userProfileDisease'", QMUIAlphaTextView.class);
    // Seven level labels and, after them, seven matching title labels are bound as plain fields;
    // none of the fourteen is clickable.
    target.diseaseLevel1 = Utils.findRequiredViewAsType(source, R.id.disease_level_1, "field 'diseaseLevel1'", QMUIAlphaTextView.class);
    target.diseaseLevel2 = Utils.findRequiredViewAsType(source, R.id.disease_level_2, "field 'diseaseLevel2'", QMUIAlphaTextView.class);
    target.diseaseLevel3 = Utils.findRequiredViewAsType(source, R.id.disease_level_3, "field 'diseaseLevel3'", QMUIAlphaTextView.class);
    target.diseaseLevel4 = Utils.findRequiredViewAsType(source, R.id.disease_level_4, "field 'diseaseLevel4'", QMUIAlphaTextView.class);
    target.diseaseLevel5 = Utils.findRequiredViewAsType(source, R.id.disease_level_5, "field 'diseaseLevel5'", QMUIAlphaTextView.class);
    target.diseaseLevel6 = Utils.findRequiredViewAsType(source, R.id.disease_level_6, "field 'diseaseLevel6'", QMUIAlphaTextView.class);
    target.diseaseLevel7 = Utils.findRequiredViewAsType(source, R.id.disease_level_7, "field 'diseaseLevel7'", QMUIAlphaTextView.class);
    target.diseaseLevel1Title = Utils.findRequiredViewAsType(source, R.id.disease_level_1_title, "field 'diseaseLevel1Title'", QMUIAlphaTextView.class);
    target.diseaseLevel2Title = Utils.findRequiredViewAsType(source, R.id.disease_level_2_title, "field 'diseaseLevel2Title'", QMUIAlphaTextView.class);
    target.diseaseLevel3Title = Utils.findRequiredViewAsType(source, R.id.disease_level_3_title, "field 'diseaseLevel3Title'", QMUIAlphaTextView.class);
    target.diseaseLevel4Title = Utils.findRequiredViewAsType(source, R.id.disease_level_4_title, "field 'diseaseLevel4Title'", QMUIAlphaTextView.class);
    target.diseaseLevel5Title = Utils.findRequiredViewAsType(source, R.id.disease_level_5_title, "field 'diseaseLevel5Title'", QMUIAlphaTextView.class);
    target.diseaseLevel6Title = Utils.findRequiredViewAsType(source, R.id.disease_level_6_title, "field 'diseaseLevel6Title'", QMUIAlphaTextView.class);
    target.diseaseLevel7Title = Utils.findRequiredViewAsType(source, R.id.disease_level_7_title, "field 'diseaseLevel7Title'", QMUIAlphaTextView.class);
    // The seek bar and its enclosing ConstraintLayout are bound for the fragment to drive; no
    // listener is attached here, so any change handling is set up elsewhere.
    target.diseaseSeek = Utils.findRequiredViewAsType(source, R.id.disease_seek, "field 'diseaseSeek'", AppCompatSeekBar.class);
    target.layoutGroupDiseaseSeek = Utils.findRequiredViewAsType(source, R.id.layout_group_disease_seek, "field 'layoutGroupDiseaseSeek'", ConstraintLayout.class);
    // The glucose group's title is clickable, while the content and outer containers bound at the
    // next lines are not.
    view = Utils.findRequiredView(source, R.id.layout_group_user_profile_glu_title, "field 'layoutGroupUserProfileGluTitle' and method 'onViewClicked'");
    target.layoutGroupUserProfileGluTitle = Utils.castView(view, R.id.layout_group_user_profile_glu_title, "field 'layoutGroupUserProfileGluTitle'", QMUIAlphaTextView.class);
    layoutGroupUserProfileGluTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.userProfileComplicationTitleGlu = Utils.findRequiredViewAsType(source, R.id.user_profile_complication_title_glu, "field 'userProfileComplicationTitleGlu'", QMUIAlphaTextView.class);
    // The glucose complication value is one of the twelve click targets; its title at the line
    // before is only a label.
    view = Utils.findRequiredView(source, R.id.user_profile_complication_glu, "field 'userProfileComplicationGlu' and method 'onViewClicked'");
    target.userProfileComplicationGlu = Utils.castView(view, R.id.user_profile_complication_glu, "field 'userProfileComplicationGlu'", QMUIAlphaTextView.class);
    userProfileComplicationGluView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Content and outer container are bound separately, so the fragment can hide or show just the
    // content while the title row stays.
    target.layoutGroupUserProfileGluContent = Utils.findRequiredViewAsType(source, R.id.layout_group_user_profile_glu_content, "field 'layoutGroupUserProfileGluContent'", ConstraintLayout.class);
    target.layoutGroupUserProfileGlu = Utils.findRequiredViewAsType(source, R.id.layout_group_user_profile_glu, "field 'layoutGroupUserProfileGlu'", ConstraintLayout.class);
    // The blood-pressure group mirrors the glucose group: clickable title, labelled clickable
    // complication value, then content and outer containers.
    view = Utils.findRequiredView(source, R.id.layout_group_user_profile_bp_title, "field 'layoutGroupUserProfileBpTitle' and method 'onViewClicked'");
    target.layoutGroupUserProfileBpTitle = Utils.castView(view, R.id.layout_group_user_profile_bp_title, "field 'layoutGroupUserProfileBpTitle'", QMUIAlphaTextView.class);
    layoutGroupUserProfileBpTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.userProfileComplicationTitleBp = Utils.findRequiredViewAsType(source, R.id.user_profile_complication_title_bp, "field 'userProfileComplicationTitleBp'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.user_profile_complication_bp, "field 'userProfileComplicationBp' and method 'onViewClicked'");
    target.userProfileComplicationBp = Utils.castView(view, R.id.user_profile_complication_bp, "field 'userProfileComplicationBp'", QMUIAlphaTextView.class);
    userProfileComplicationBpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutGroupUserProfileBpContent = Utils.findRequiredViewAsType(source, R.id.layout_group_user_profile_bp_content, "field 'layoutGroupUserProfileBpContent'", ConstraintLayout.class);
    target.layoutGroupUserProfileBp = Utils.findRequiredViewAsType(source, R.id.layout_group_user_profile_bp, "field 'layoutGroupUserProfileBp'", ConstraintLayout.class);
    // The wrap-content scroll view holding the profile rows is bound as a plain field.
    target.scrollContent = Utils.findRequiredViewAsType(source, R.id.scroll_content, "field 'scrollContent'", QMUIWrapContentScrollView.class);
    // Confirmed time and disease rows specific to the glucose group follow, each a plain title
    // plus a clickable value.
    target.userProfileConfirmedTimeTitleGlu = Utils.findRequiredViewAsType(source, R.id.user_profile_confirmed_time_title_glu, "field 'userProfileConfirmedTimeTitleGlu'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.user_profile_confirmed_time_glu, "field 'userProfileConfirmedTimeGlu' and method 'onViewClicked'");
    target.userProfileConfirmedTimeGlu = Utils.castView(view, R.id.user_profile_confirmed_time_glu, "field 'userProfileConfirmedTimeGlu'", QMUIAlphaTextView.class);
    userProfileConfirmedTimeGluView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.userProfileDiseaseTitleGlu = Utils.findRequiredViewAsType(source, R.id.user_profile_disease_title_glu, "field 'userProfileDiseaseTitleGlu'", QMUIAlphaTextView.class);
    // The last clickable view; after this line all 46 fragment fields and all twelve listeners are
    // in place.
    view = Utils.findRequiredView(source, R.id.user_profile_disease_glu, "field 'userProfileDiseaseGlu' and method 'onViewClicked'");
    target.userProfileDiseaseGlu = Utils.castView(view, R.id.user_profile_disease_glu, "field 'userProfileDiseaseGlu'", QMUIAlphaTextView.class);
    userProfileDiseaseGluView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Marked CallSuper, so any override has to call this to keep the clearing below.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies the fragment to a local variable because the field is cleared before the view fields
    // are nulled.
    UserProfileFragment target = this.target;
    // A second call finds target null and throws, so callers must not unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing first makes the binding unusable from here on even if a later step throws.
    this.target = null;

    // Nulls each of the 46 fragment fields the constructor set, so the fragment stops holding
    // views of a discarded layout and any later access fails fast with NullPointerException.
    target.topbar = null;
    target.userProfileNameTitle = null;
    target.userProfileName = null;
    target.userProfileGenderTitle = null;
    target.userProfileGender = null;
    target.userProfileBirthdayTitle = null;
    target.userProfileBirthday = null;
    target.userProfileHeightTitle = null;
    target.userProfileHeight = null;
    target.userProfileWeightTitle = null;
    target.userProfileWeight = null;
    target.userProfileConfirmedTimeTitle = null;
    target.userProfileConfirmedTime = null;
    target.userProfileDiseaseTitle = null;
    target.userProfileDisease = null;
    target.diseaseLevel1 = null;
    target.diseaseLevel2 = null;
    target.diseaseLevel3 = null;
    target.diseaseLevel4 = null;
    target.diseaseLevel5 = null;
    target.diseaseLevel6 = null;
    target.diseaseLevel7 = null;
    target.diseaseLevel1Title = null;
    target.diseaseLevel2Title = null;
    target.diseaseLevel3Title = null;
    target.diseaseLevel4Title = null;
    target.diseaseLevel5Title = null;
    target.diseaseLevel6Title = null;
    target.diseaseLevel7Title = null;
    target.diseaseSeek = null;
    target.layoutGroupDiseaseSeek = null;
    target.layoutGroupUserProfileGluTitle = null;
    target.userProfileComplicationTitleGlu = null;
    target.userProfileComplicationGlu = null;
    target.layoutGroupUserProfileGluContent = null;
    target.layoutGroupUserProfileGlu = null;
    target.layoutGroupUserProfileBpTitle = null;
    target.userProfileComplicationTitleBp = null;
    target.userProfileComplicationBp = null;
    target.layoutGroupUserProfileBpContent = null;
    target.layoutGroupUserProfileBp = null;
    target.scrollContent = null;
    target.userProfileConfirmedTimeTitleGlu = null;
    target.userProfileConfirmedTimeGlu = null;
    target.userProfileDiseaseTitleGlu = null;
    target.userProfileDiseaseGlu = null;

    // The anonymous listeners capture the fragment, so removing them cuts the reference from each
    // view back to the fragment; the private field is then nulled as well. Any of these views
    // being null here throws, which holds only if the constructor finished.
    userProfileNameView.setOnClickListener(null);
    userProfileNameView = null;
    userProfileGenderView.setOnClickListener(null);
    userProfileGenderView = null;
    userProfileBirthdayView.setOnClickListener(null);
    userProfileBirthdayView = null;
    userProfileHeightView.setOnClickListener(null);
    userProfileHeightView = null;
    userProfileWeightView.setOnClickListener(null);
    userProfileWeightView = null;
    userProfileConfirmedTimeView.setOnClickListener(null);
    userProfileConfirmedTimeView = null;
    layoutGroupUserProfileGluTitleView.setOnClickListener(null);
    layoutGroupUserProfileGluTitleView = null;
    userProfileComplicationGluView.setOnClickListener(null);
    userProfileComplicationGluView = null;
    layoutGroupUserProfileBpTitleView.setOnClickListener(null);
    layoutGroupUserProfileBpTitleView = null;
    userProfileComplicationBpView.setOnClickListener(null);
    userProfileComplicationBpView = null;
    userProfileConfirmedTimeGluView.setOnClickListener(null);
    userProfileConfirmedTimeGluView = null;
    // The twelfth and last listener removal; the order of removals has no effect, since each view
    // is handled independently.
    userProfileDiseaseGluView.setOnClickListener(null);
    userProfileDiseaseGluView = null;
  }
}
