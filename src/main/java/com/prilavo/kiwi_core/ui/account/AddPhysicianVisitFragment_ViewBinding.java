/*
 * Binds the add-physician-visit screen the same way: required views are looked up in the root and
 * assigned to the fragment's fields, and the three clickable text views (time, hospital, doctor)
 * get debounced listeners that all call the fragment's onViewClicked(View). unbind() may be called
 * once; it clears the fragment's fields and removes those listeners.
 */
package com.prilavo.kiwi_core.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilavo.kiwi_common.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class AddPhysicianVisitFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(). A null value means the bindings are already gone.
   */
  private AddPhysicianVisitFragment target;

  /**
   * Kept only so unbind() can remove the visit time view's click listener. The next two fields
   * play the same role for the hospital and doctor views.
   */
  private View view2131493050;

  private View view2131493047;

  private View view2131493045;

  /**
   * Must be called on the main thread after inflation. Any id missing from source, or bound to a
   * view of the wrong type, throws at once, naming the field from the description string.
   */
  @UiThread
  public AddPhysicianVisitFragment_ViewBinding(final AddPhysicianVisitFragment target,
      View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.addPhysicianVisitTimeTitle = Utils.findRequiredViewAsType(source, R.id.add_physician_visit_time_title, "field 'addPhysicianVisitTimeTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.add_physician_visit_time, "field 'addPhysicianVisitTime' and method 'onViewClicked'");
    target.addPhysicianVisitTime = Utils.castView(view, R.id.add_physician_visit_time, "field 'addPhysicianVisitTime'", QMUIAlphaTextView.class);
    view2131493050 = view;
    // Captures the constructor parameter, so the link to the fragment survives until unbind() sets
    // the listener to null.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Time, hospital and doctor all reach this same method, and the fragment distinguishes
        // them by the view passed in.
        target.onViewClicked(clickedView);
      }
    });
    target.addPhysicianVisitHospitalTitle = Utils.findRequiredViewAsType(source, R.id.add_physician_visit_hospital_title, "field 'addPhysicianVisitHospitalTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.add_physician_visit_hospital, "field 'addPhysicianVisitHospital' and method 'onViewClicked'");
    target.addPhysicianVisitHospital = Utils.castView(view, R.id.add_physician_visit_hospital, "field 'addPhysicianVisitHospital'", QMUIAlphaTextView.class);
    view2131493047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.addPhysicianVisitDoctorTitle = Utils.findRequiredViewAsType(source, R.id.add_physician_visit_doctor_title, "field 'addPhysicianVisitDoctorTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.add_physician_visit_doctor, "field 'addPhysicianVisitDoctor' and method 'onViewClicked'");
    target.addPhysicianVisitDoctor = Utils.castView(view, R.id.add_physician_visit_doctor, "field 'addPhysicianVisitDoctor'", QMUIAlphaTextView.class);
    view2131493045 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The photo list is bound without any listener, so this class handles no interaction with it.
    target.addPhysicianVisitPhotos = Utils.findRequiredViewAsType(source, R.id.add_physician_visit_photos, "field 'addPhysicianVisitPhotos'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPhysicianVisitFragment target = this.target;
    // A second call throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing these references lets the destroyed view hierarchy be collected even though the
    // fragment outlives it.
    target.topbar = null;
    target.addPhysicianVisitTimeTitle = null;
    target.addPhysicianVisitTime = null;
    target.addPhysicianVisitHospitalTitle = null;
    target.addPhysicianVisitHospital = null;
    target.addPhysicianVisitDoctorTitle = null;
    target.addPhysicianVisitDoctor = null;
    target.addPhysicianVisitPhotos = null;

    // Each listener is removed before its reference is dropped. Without the field saved at bind
    // time, the view would be unreachable from here.
    view2131493050.setOnClickListener(null);
    view2131493050 = null;
    view2131493047.setOnClickListener(null);
    view2131493047 = null;
    view2131493045.setOnClickListener(null);
    view2131493045 = null;
  }
}
