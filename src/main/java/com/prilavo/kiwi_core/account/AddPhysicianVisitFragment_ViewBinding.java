/*
 * Binds the physician-visit form's views into its fragment and releases them again. The
 * constructor resolves eight views, including the top bar, by id and throws on any view that is
 * missing or has the wrong class. It routes the time, hospital and doctor views through debounced
 * listeners to the fragment's one onViewClicked method. unbind nulls those fields, detaches the
 * three listeners and rejects a second call.
 */
package com.prilavo.kiwi_core.account;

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
  private AddPhysicianVisitFragment target;

  /**
   * Kept apart from the fragment's fields so unbind can still remove their listeners after those
   * fields are nulled.
   */
  private View addPhysicianVisitTimeView;
  private View addPhysicianVisitHospitalView;
  private View addPhysicianVisitDoctorView;

  /**
   * target is final because the listener classes below capture it. Each listener passes the tapped
   * view to onViewClicked, so the fragment must tell the views apart by id.
   */
  @UiThread
  public AddPhysicianVisitFragment_ViewBinding(final AddPhysicianVisitFragment target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.addPhysicianVisitTimeTitle = Utils.findRequiredViewAsType(source, R.id.add_physician_visit_time_title, "field 'addPhysicianVisitTimeTitle'", QMUIAlphaTextView.class);
    // The description names both the field and the method, so a failure message shows which
    // binding needed this view.
    View view = Utils.findRequiredView(source, R.id.add_physician_visit_time, "field 'addPhysicianVisitTime' and method 'onViewClicked'");
    target.addPhysicianVisitTime = Utils.castView(view, R.id.add_physician_visit_time, "field 'addPhysicianVisitTime'", QMUIAlphaTextView.class);
    addPhysicianVisitTimeView = view;
    // Clicks that arrive before the previous click has been handled are dropped instead of
    // reaching onViewClicked again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addPhysicianVisitHospitalTitle = Utils.findRequiredViewAsType(source, R.id.add_physician_visit_hospital_title, "field 'addPhysicianVisitHospitalTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.add_physician_visit_hospital, "field 'addPhysicianVisitHospital' and method 'onViewClicked'");
    target.addPhysicianVisitHospital = Utils.castView(view, R.id.add_physician_visit_hospital, "field 'addPhysicianVisitHospital'", QMUIAlphaTextView.class);
    addPhysicianVisitHospitalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addPhysicianVisitDoctorTitle = Utils.findRequiredViewAsType(source, R.id.add_physician_visit_doctor_title, "field 'addPhysicianVisitDoctorTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.add_physician_visit_doctor, "field 'addPhysicianVisitDoctor' and method 'onViewClicked'");
    target.addPhysicianVisitDoctor = Utils.castView(view, R.id.add_physician_visit_doctor, "field 'addPhysicianVisitDoctor'", QMUIAlphaTextView.class);
    addPhysicianVisitDoctorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The photo list is bound as a field only and gets no click listener here.
    target.addPhysicianVisitPhotos = Utils.findRequiredViewAsType(source, R.id.add_physician_visit_photos, "field 'addPhysicianVisitPhotos'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPhysicianVisitFragment target = this.target;
    // Calling unbind twice is an error, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.addPhysicianVisitTimeTitle = null;
    target.addPhysicianVisitTime = null;
    target.addPhysicianVisitHospitalTitle = null;
    target.addPhysicianVisitHospital = null;
    target.addPhysicianVisitDoctorTitle = null;
    target.addPhysicianVisitDoctor = null;
    target.addPhysicianVisitPhotos = null;

    // Detaching the listener breaks the path from view to listener to fragment. Views that outlive
    // the fragment then no longer keep it reachable.
    addPhysicianVisitTimeView.setOnClickListener(null);
    addPhysicianVisitTimeView = null;
    addPhysicianVisitHospitalView.setOnClickListener(null);
    addPhysicianVisitHospitalView = null;
    addPhysicianVisitDoctorView.setOnClickListener(null);
    addPhysicianVisitDoctorView = null;
  }
}
