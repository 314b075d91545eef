/*
 * Looks up the views of a user-profile screen inside an inflated layout, stores them in fields of
 * UserProfileFragment, and sends clicks on twelve of them to the fragment's single onViewClicked
 * method. The constructor does all the lookups and listener setup in one pass, failing fast if any
 * id is absent or has an unexpected type. unbind reverses every step and may run only once per
 * instance, after the constructor. The fragment field names, the layout ids and the twelve
 * listener holders must be kept in step whenever the layout changes.
 */
package com.prilavo.kiwi_core.ui.account;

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
 * Holds the fragment being bound plus its own references to every view given a click listener, so
 * unbind can still reach those views after the fragment's fields are cleared.
 */
public class UserProfileFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared at the start of unbind; its being null is how a second
   * unbind call is detected.
   */
  private UserProfileFragment target;

  /**
   * This and the eleven similar View fields below are filled only for views that get a click
   * listener. unbind clears the fragment's copies before it detaches listeners, so these separate
   * references are what make the detach possible.
   */
  private View userProfileNameView;

  private View userProfileGenderView;

  private View userProfileBirthdayView;

  private View userProfileHeightView;

  private View userProfileWeightView;

  private View userProfileConfirmedTimeView;

  private View layoutGroupUserProfileGluTitleView;

  private View userProfileComplicationGluView;

  private View layoutGroupUserProfileBpTitleView;

  private View userProfileComplicationBpView;

  private View userProfileConfirmedTimeGluView;

  private View userProfileDiseaseGluView;

  /**
   * source is the root of the inflated layout. Every lookup is a required one: a missing id, or a
   * view whose class does not match, throws IllegalStateException. The description string is used
   * in that message, so a layout error stops binding at the first bad view and leaves later fields
   * unset.
   */
  @UiThread
  public UserProfileFragment_ViewBinding(final UserProfileFragment target, View source) {
    this.target = target;

    // Reused for each clickable view. It holds the untyped result between the lookup, the typed
    // cast stored in the fragment, the listener holder field and the listener attachment.
    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.userProfileNameTitle = Utils.findRequiredViewAsType(source, R.id.user_profile_name_title, "field 'userProfileNameTitle'", QMUIAlphaTextView.class);
    // Clickable views are found and cast in two steps rather than with findRequiredViewAsType. The
    // uncast View is needed again for the holder field and setOnClickListener. The description
    // names both the field and the method so an error message shows both uses.
    view = Utils.findRequiredView(source, R.id.user_profile_name, "field 'userProfileName' and method 'onViewClicked'");
    target.userProfileName = Utils.castView(view, R.id.user_profile_name, "field 'userProfileName'", QMUIAlphaTextView.class);
    userProfileNameView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it. After
    // one accepted tap, other taps on any of these bound views in that window do not reach the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every clickable view calls the same fragment method with itself as the argument. The
        // fragment has to tell the cases apart, for example by the clicked view's id, so a new
        // clickable view also needs a branch there.
        target.onViewClicked(clicked);
      }
    });
    // Title labels are bound as plain fields with no listener; only the value views next to them
    // react to clicks.
    target.userProfileGenderTitle = Utils.findRequiredViewAsType(source, R.id.user_profile_gender_title, "field 'userProfileGenderTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.user_profile_gender, "field 'userProfileGender' and method 'onViewClicked'");
    target.userProfileGender = Utils.castView(view, R.id.user_profile_gender, "field 'userProfileGender'", QMUIAlphaTextView.class);
    userProfileGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Birthday uses the same find, cast, hold and listen sequence as name and gender. Changing one
    // of these blocks means changing the matching null-out and detach lines in unbind.
    target.userProfileBirthdayTitle = Utils.findRequiredViewAsType(source, R.id.user_profile_birthday_title, "field 'userProfileBirthdayTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.user_profile_birthday, "field 'userProfileBirthday' and method 'onViewClicked'");
    target.userProfileBirthday = Utils.castView(view, R.id.user_profile_birthday, "field 'userProfileBirthday'", QMUIAlphaTextView.class);
    userProfileBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.userProfileHeightTitle = Utils.findRequiredViewAsType(source, R.id.user_profile_height_title, "field 'userProfileHeightTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.user_profile_height, "field 'userProfileHeight' and method 'onViewClicked'");
    target.userProfileHeight = Utils.castView(view, R.id.user_profile_height, "field 'userProfileHeight'", QMUIAlphaTextView.class);
    userProfileHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.userProfileWeightTitle = Utils.findRequiredViewAsType(source, R.id.user_profile_weight_title, "field 'userProfileWeightTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.user_profile_weight, "field 'userProfileWeight' and method 'onViewClicked'");
    target.userProfileWeight = Utils.castView(view, R.id.user_profile_weight, "field 'userProfileWeight'", QMUIAlphaTextView.class);
    userProfileWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The general confirmed-time row is bound separately from the glu-specific confirmed-time row
    // further down, and each has its own listener holder.
    target.userProfileConfirmedTimeTitle = Utils.findRequiredViewAsType(source, R.id.user_profile_confirmed_time_title, "field 'userProfileConfirmedTimeTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.user_profile_confirmed_time, "field 'userProfileConfirmedTime' and method 'onViewClicked'");
    target.userProfileConfirmedTime = Utils.castView(view, R.id.user_profile_confirmed_time, "field 'userProfileConfirmedTime'", QMUIAlphaTextView.class);
    userProfileConfirmedTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.userProfileDiseaseTitle = Utils.findRequiredViewAsType(source, R.id.user_profile_disease_title, "field 'userProfileDiseaseTitle'", QMUIAlphaTextView.class);
    // Unlike the other value views in this group, the disease value gets no click listener, so
    // tapping it never reaches onViewClicked.
    target.userProfileDisease = Utils.findRequiredViewAsType(source, R.id.user_profile_disease, "field 'userProfileDisease'", QMUIAlphaTextView.class);
    // Seven level labels and then seven matching title labels are bound by numbered ids. None of
    // them is clickable, and all fourteen are cleared in unbind in the same order.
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
    // The seek bar is only stored here, with no listener attached. Any progress handling must be
    // installed by the fragment itself after binding.
    target.diseaseSeek = Utils.findRequiredViewAsType(source, R.id.disease_seek, "field 'diseaseSeek'", AppCompatSeekBar.class);
    // Container for the seek bar and level labels, kept so the fragment can reach the group as a
    // whole.
    target.layoutGroupDiseaseSeek = Utils.findRequiredViewAsType(source, R.id.layout_group_disease_seek, "field 'layoutGroupDiseaseSeek'", ConstraintLayout.class);
    // The glu section title is clickable, and its clicks go to the same onViewClicked as the
    // profile rows.
    view = Utils.findRequiredView(source, R.id.layout_group_user_profile_glu_title, "field 'layoutGroupUserProfileGluTitle' and method 'onViewClicked'");
    target.layoutGroupUserProfileGluTitle = Utils.castView(view, R.id.layout_group_user_profile_glu_title, "field 'layoutGroupUserProfileGluTitle'", QMUIAlphaTextView.class);
    layoutGroupUserProfileGluTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.userProfileComplicationTitleGlu = Utils.findRequiredViewAsType(source, R.id.user_profile_complication_title_glu, "field 'userProfileComplicationTitleGlu'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.user_profile_complication_glu, "field 'userProfileComplicationGlu' and method 'onViewClicked'");
    target.userProfileComplicationGlu = Utils.castView(view, R.id.user_profile_complication_glu, "field 'userProfileComplicationGlu'", QMUIAlphaTextView.class);
    userProfileComplicationGluView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Content and outer containers of the glu section are bound as ConstraintLayout. A layout
    // change to another container type would make castView throw at bind time.
    target.layoutGroupUserProfileGluContent = Utils.findRequiredViewAsType(source, R.id.layout_group_user_profile_glu_content, "field 'layoutGroupUserProfileGluContent'", ConstraintLayout.class);
    target.layoutGroupUserProfileGlu = Utils.findRequiredViewAsType(source, R.id.layout_group_user_profile_glu, "field 'layoutGroupUserProfileGlu'", ConstraintLayout.class);
    // The bp section mirrors the glu section: a clickable title, a complication title and value,
    // then the content and outer containers.
    view = Utils.findRequiredView(source, R.id.layout_group_user_profile_bp_title, "field 'layoutGroupUserProfileBpTitle' and method 'onViewClicked'");
    target.layoutGroupUserProfileBpTitle = Utils.castView(view, R.id.layout_group_user_profile_bp_title, "field 'layoutGroupUserProfileBpTitle'", QMUIAlphaTextView.class);
    layoutGroupUserProfileBpTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.userProfileComplicationTitleBp = Utils.findRequiredViewAsType(source, R.id.user_profile_complication_title_bp, "field 'userProfileComplicationTitleBp'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.user_profile_complication_bp, "field 'userProfileComplicationBp' and method 'onViewClicked'");
    target.userProfileComplicationBp = Utils.castView(view, R.id.user_profile_complication_bp, "field 'userProfileComplicationBp'", QMUIAlphaTextView.class);
    userProfileComplicationBpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.layoutGroupUserProfileBpContent = Utils.findRequiredViewAsType(source, R.id.layout_group_user_profile_bp_content, "field 'layoutGroupUserProfileBpContent'", ConstraintLayout.class);
    target.layoutGroupUserProfileBp = Utils.findRequiredViewAsType(source, R.id.layout_group_user_profile_bp, "field 'layoutGroupUserProfileBp'", ConstraintLayout.class);
    // The scroll container is bound without a listener.
    target.scrollContent = Utils.findRequiredViewAsType(source, R.id.scroll_content, "field 'scrollContent'", QMUIWrapContentScrollView.class);
    // These glu-specific confirmed-time and disease rows each pair a non-clickable title with a
    // clickable value, like the profile rows above.
    target.userProfileConfirmedTimeTitleGlu = Utils.findRequiredViewAsType(source, R.id.user_profile_confirmed_time_title_glu, "field 'userProfileConfirmedTimeTitleGlu'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.user_profile_confirmed_time_glu, "field 'userProfileConfirmedTimeGlu' and method 'onViewClicked'");
    target.userProfileConfirmedTimeGlu = Utils.castView(view, R.id.user_profile_confirmed_time_glu, "field 'userProfileConfirmedTimeGlu'", QMUIAlphaTextView.class);
    userProfileConfirmedTimeGluView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.userProfileDiseaseTitleGlu = Utils.findRequiredViewAsType(source, R.id.user_profile_disease_title_glu, "field 'userProfileDiseaseTitleGlu'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.user_profile_disease_glu, "field 'userProfileDiseaseGlu' and method 'onViewClicked'");
    target.userProfileDiseaseGlu = Utils.castView(view, R.id.user_profile_disease_glu, "field 'userProfileDiseaseGlu'", QMUIAlphaTextView.class);
    userProfileDiseaseGluView = view;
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
    // The fragment is copied to a local because the field is cleared before the fragment's view
    // fields are reset.
    UserProfileFragment target = this.target;
    // A second unbind, or unbind on an instance whose target was never set, throws here before
    // anything else is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first makes any later unbind call fail at the check above.
    this.target = null;

    // Every fragment field set by the constructor is reset to null, so the views can be released.
    // Fragment code that touches these fields after unbind gets a NullPointerException.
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
    // The numbered disease labels and titles are cleared in the same order they were bound.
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
    // The glu and bp section fields are cleared here, including the clickable titles whose
    // listeners are detached below.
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

    // Each listener is an anonymous class that captures the fragment. Setting it to null breaks
    // the link from a view that outlives the binding back to the fragment, and nulling the holder
    // drops this object's own reference to the view.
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
    // The general and glu-specific confirmed-time rows are detached independently because each has
    // its own holder field.
    userProfileConfirmedTimeView.setOnClickListener(null);
    userProfileConfirmedTimeView = null;
    // Section title listeners are removed like the row listeners, so clicks on these titles no
    // longer reach the fragment.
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
    // Last of the twelve holders. A new clickable view added to the constructor needs a matching
    // detach-and-null pair here, or its listener would keep the fragment reachable.
    userProfileDiseaseGluView.setOnClickListener(null);
    userProfileDiseaseGluView = null;
  }
}
