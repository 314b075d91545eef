/*
 * Looks up each view of the add-medication screen in the given root through Butter Knife and
 * writes it straight into the fragment's fields. Six clickable text views also get a debounced
 * listener that forwards to the fragment's single onViewClicked(View), and this class keeps its
 * own reference to each of them. unbind() undoes this once: it nulls the fragment's fields and
 * detaches each listener. Because the fragment's fields are shared state, construct this after the
 * layout is inflated and call unbind() before the old views are discarded.
 */
package com.prilavo.kiwi_core.ui.account;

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
   * The fragment whose fields are filled in. unbind() sets it to null, which is how a second
   * unbind() call is detected.
   */
  private AddMedicationFragment target;

  /**
   * Held only so unbind() can detach the drug name view's click listener. The view fields below
   * serve the same purpose for the other clickable views.
   */
  private View view2131493034;

  private View view2131493039;

  private View view2131493041;

  private View view2131493042;

  private View view2131493037;

  private View view2131493036;

  /**
   * Must run on the main thread, with source being an inflated root that holds every id used here.
   * Each lookup throws IllegalStateException with the quoted description if its view is missing,
   * and castView fails if the view has another type, so a layout change shows up here rather than
   * later as a null field.
   */
  @UiThread
  public AddMedicationFragment_ViewBinding(final AddMedicationFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found once, cast into the fragment field and
    // remembered in its own field before its listener is set.
    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.addMedicationDrugNameTitle = Utils.findRequiredViewAsType(source, R.id.add_medication_drug_name_title, "field 'addMedicationDrugNameTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.add_medication_drug_name, "field 'addMedicationDrugName' and method 'onViewClicked'");
    target.addMedicationDrugName = Utils.castView(view, R.id.add_medication_drug_name, "field 'addMedicationDrugName'", QMUIAlphaTextView.class);
    view2131493034 = view;
    // The listener captures the constructor parameter, not this.target, so it would keep calling
    // the fragment after unbind() unless unbind() removes it. Debouncing means a quick double tap
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All six clickable views share this one handler, so the fragment must tell them apart
        // from the view it receives.
        target.onViewClicked(clickedView);
      }
    });
    target.addMedicationDrugSpecificationTitle = Utils.findRequiredViewAsType(source, R.id.add_medication_drug_specification_title, "field 'addMedicationDrugSpecificationTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.add_medication_drug_specification, "field 'addMedicationDrugSpecification' and method 'onViewClicked'");
    target.addMedicationDrugSpecification = Utils.castView(view, R.id.add_medication_drug_specification, "field 'addMedicationDrugSpecification'", QMUIAlphaTextView.class);
    view2131493039 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.addMedicationDrugTimeTitle = Utils.findRequiredViewAsType(source, R.id.add_medication_drug_time_title, "field 'addMedicationDrugTimeTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.add_medication_drug_time, "field 'addMedicationDrugTime' and method 'onViewClicked'");
    target.addMedicationDrugTime = Utils.castView(view, R.id.add_medication_drug_time, "field 'addMedicationDrugTime'", QMUIAlphaTextView.class);
    view2131493041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The time list gets no listener here. Only the add button bound next to it is clickable.
    target.addMedicationDrugTimeList = Utils.findRequiredViewAsType(source, R.id.add_medication_drug_time_list, "field 'addMedicationDrugTimeList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_medication_drug_time_add, "field 'addMedicationDrugTimeAdd' and method 'onViewClicked'");
    target.addMedicationDrugTimeAdd = Utils.castView(view, R.id.add_medication_drug_time_add, "field 'addMedicationDrugTimeAdd'", QMUIAlphaTextView.class);
    view2131493042 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.addMedicationDrugPeriodTitle = Utils.findRequiredViewAsType(source, R.id.add_medication_drug_period_title, "field 'addMedicationDrugPeriodTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.add_medication_drug_period_start, "field 'addMedicationDrugPeriodStart' and method 'onViewClicked'");
    target.addMedicationDrugPeriodStart = Utils.castView(view, R.id.add_medication_drug_period_start, "field 'addMedicationDrugPeriodStart'", QMUIAlphaTextView.class);
    view2131493037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Unlike the other groups, no separate title view is looked up for the period end.
    view = Utils.findRequiredView(source, R.id.add_medication_drug_period_end, "field 'addMedicationDrugPeriodEnd' and method 'onViewClicked'");
    target.addMedicationDrugPeriodEnd = Utils.castView(view, R.id.add_medication_drug_period_end, "field 'addMedicationDrugPeriodEnd'", QMUIAlphaTextView.class);
    view2131493036 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.addMedicationDrugAlarmTitle = Utils.findRequiredViewAsType(source, R.id.add_medication_drug_alarm_title, "field 'addMedicationDrugAlarmTitle'", QMUIAlphaTextView.class);
    // The alarm switch is bound as a field only. No listener is attached to it here, so this class
    // never reacts when it is toggled.
    target.addMedicationDrugAlarm = Utils.findRequiredViewAsType(source, R.id.add_medication_drug_alarm, "field 'addMedicationDrugAlarm'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMedicationFragment target = this.target;
    // Reading and then clearing target before any other work makes a second call fail with this
    // message, instead of a NullPointerException on the already-nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the old view hierarchy, so the views
    // can be collected while the fragment itself stays alive.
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

    // Removing each listener breaks the link from the view back to the fragment through the
    // captured parameter. The stored view reference is then cleared as well.
    view2131493034.setOnClickListener(null);
    view2131493034 = null;
    view2131493039.setOnClickListener(null);
    view2131493039 = null;
    view2131493041.setOnClickListener(null);
    view2131493041 = null;
    view2131493042.setOnClickListener(null);
    view2131493042 = null;
    view2131493037.setOnClickListener(null);
    view2131493037 = null;
    view2131493036.setOnClickListener(null);
    view2131493036 = null;
  }
}
