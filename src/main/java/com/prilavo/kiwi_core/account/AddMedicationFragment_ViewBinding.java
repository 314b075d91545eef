/*
 * Wires the medication form's views from an inflated layout into the fragment's fields, then
 * releases them again. The constructor looks up each view by id and fails at once if a required
 * one is missing or has the wrong class. It also hooks six clickable text views to the fragment's
 * single onViewClicked handler. unbind undoes both steps: it nulls every fragment field and
 * detaches the six listeners, and it may run only once per binding.
 */
package com.prilavo.kiwi_core.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilavo.kiwi_common.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class AddMedicationFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. The constructor sets it and unbind nulls it, so a null value marks a
   * binding that has already been cleared.
   */
  private AddMedicationFragment target;

  /**
   * Private copies of the six clickable views. unbind needs them to remove the listeners after the
   * fragment's own fields have been set to null.
   */
  private View addMedicationDrugNameView;
  private View addMedicationDrugSpecificationView;
  private View addMedicationDrugTimeView;
  private View addMedicationDrugTimeAddView;
  private View addMedicationDrugPeriodStartView;
  private View addMedicationDrugPeriodEndView;

  /**
   * Must run on the UI thread because it touches views and sets listeners. source is the root
   * whose subtree holds every id looked up here. An absent id or a mismatched class throws, and
   * the quoted field text appears in the message.
   */
  @UiThread
  public AddMedicationFragment_ViewBinding(final AddMedicationFragment target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.addMedicationDrugNameTitle = Utils.findRequiredViewAsType(source, R.id.add_medication_drug_name_title, "field 'addMedicationDrugNameTitle'", QMUIAlphaTextView.class);
    // The view is looked up as a plain View first so the same reference can be cast into the
    // fragment field and also stored locally for listener removal.
    View view = Utils.findRequiredView(source, R.id.add_medication_drug_name, "field 'addMedicationDrugName' and method 'onViewClicked'");
    target.addMedicationDrugName = Utils.castView(view, R.id.add_medication_drug_name, "field 'addMedicationDrugName'", QMUIAlphaTextView.class);
    addMedicationDrugNameView = view;
    // The debouncing listener drops clicks that arrive before the previous click's handling has
    // finished. All six listeners call the same method, so the fragment must tell them apart by
    // the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addMedicationDrugSpecificationTitle = Utils.findRequiredViewAsType(source, R.id.add_medication_drug_specification_title, "field 'addMedicationDrugSpecificationTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.add_medication_drug_specification, "field 'addMedicationDrugSpecification' and method 'onViewClicked'");
    target.addMedicationDrugSpecification = Utils.castView(view, R.id.add_medication_drug_specification, "field 'addMedicationDrugSpecification'", QMUIAlphaTextView.class);
    addMedicationDrugSpecificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addMedicationDrugTimeTitle = Utils.findRequiredViewAsType(source, R.id.add_medication_drug_time_title, "field 'addMedicationDrugTimeTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.add_medication_drug_time, "field 'addMedicationDrugTime' and method 'onViewClicked'");
    target.addMedicationDrugTime = Utils.castView(view, R.id.add_medication_drug_time, "field 'addMedicationDrugTime'", QMUIAlphaTextView.class);
    addMedicationDrugTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The time list is bound as a field only and gets no click listener here.
    target.addMedicationDrugTimeList = Utils.findRequiredViewAsType(source, R.id.add_medication_drug_time_list, "field 'addMedicationDrugTimeList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_medication_drug_time_add, "field 'addMedicationDrugTimeAdd' and method 'onViewClicked'");
    target.addMedicationDrugTimeAdd = Utils.castView(view, R.id.add_medication_drug_time_add, "field 'addMedicationDrugTimeAdd'", QMUIAlphaTextView.class);
    addMedicationDrugTimeAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addMedicationDrugPeriodTitle = Utils.findRequiredViewAsType(source, R.id.add_medication_drug_period_title, "field 'addMedicationDrugPeriodTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.add_medication_drug_period_start, "field 'addMedicationDrugPeriodStart' and method 'onViewClicked'");
    target.addMedicationDrugPeriodStart = Utils.castView(view, R.id.add_medication_drug_period_start, "field 'addMedicationDrugPeriodStart'", QMUIAlphaTextView.class);
    addMedicationDrugPeriodStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Unlike the other clickable views, the period end has no title view bound just before it.
    view = Utils.findRequiredView(source, R.id.add_medication_drug_period_end, "field 'addMedicationDrugPeriodEnd' and method 'onViewClicked'");
    target.addMedicationDrugPeriodEnd = Utils.castView(view, R.id.add_medication_drug_period_end, "field 'addMedicationDrugPeriodEnd'", QMUIAlphaTextView.class);
    addMedicationDrugPeriodEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addMedicationDrugAlarmTitle = Utils.findRequiredViewAsType(source, R.id.add_medication_drug_alarm_title, "field 'addMedicationDrugAlarmTitle'", QMUIAlphaTextView.class);
    // The alarm switch is bound without a listener, so toggling it never reaches onViewClicked.
    target.addMedicationDrugAlarm = Utils.findRequiredViewAsType(source, R.id.add_medication_drug_alarm, "field 'addMedicationDrugAlarm'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMedicationFragment target = this.target;
    // A second call throws instead of doing nothing, because the fields it would clear are already
    // gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first drops the binding's hold on the fragment. The local copy above still
    // lets the following lines reach the fragment's fields.
    this.target = null;

    target.topbar = null;
    target.addMedicationDrugNameTitle = null;
    target.addMedicationDrugName = null;
    target.addMedicationDrugSpecificationTitle = null;
    target.addMedicationDrugSpecification = null;
    target.addMedicationDrugTimeTitle = null;
    target.addMedicationDrugTime = null;
    target.addMedicationDrugTimeList = null;
    target.addMedicationDrugTimeAdd = null;
    target.addMedicationDrugPeriodTitle = null;
    target.addMedicationDrugPeriodStart = null;
    target.addMedicationDrugPeriodEnd = null;
    target.addMedicationDrugAlarmTitle = null;
    target.addMedicationDrugAlarm = null;

    // Each anonymous listener captures the fragment. Without this removal, a view that outlives
    // the fragment would keep it reachable.
    addMedicationDrugNameView.setOnClickListener(null);
    addMedicationDrugNameView = null;
    addMedicationDrugSpecificationView.setOnClickListener(null);
    addMedicationDrugSpecificationView = null;
    addMedicationDrugTimeView.setOnClickListener(null);
    addMedicationDrugTimeView = null;
    addMedicationDrugTimeAddView.setOnClickListener(null);
    addMedicationDrugTimeAddView = null;
    addMedicationDrugPeriodStartView.setOnClickListener(null);
    addMedicationDrugPeriodStartView = null;
    addMedicationDrugPeriodEndView.setOnClickListener(null);
    addMedicationDrugPeriodEndView = null;
  }
}
