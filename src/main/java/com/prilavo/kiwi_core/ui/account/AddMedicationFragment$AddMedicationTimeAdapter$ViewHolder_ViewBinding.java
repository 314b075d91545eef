/*
 * Fills the three view fields of a medication-time row holder (time, dose and delete icon) from
 * the row's view, and unbind clears them again. Each lookup throws an exception naming the field
 * if the id is missing from the layout or has another class, so the row layout and the holder must
 * stay in step.
 */
package com.prilavo.kiwi_core.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilavo.kiwi_core.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

public class AddMedicationFragment$AddMedicationTimeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddMedicationFragment.AddMedicationTimeAdapter.ViewHolder target;

  @UiThread
  public AddMedicationFragment$AddMedicationTimeAdapter$ViewHolder_ViewBinding(AddMedicationFragment.AddMedicationTimeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemAddMedicationTimeWhen = Utils.findRequiredViewAsType(source, R.id.item_add_medication_time_when, "field 'itemAddMedicationTimeWhen'", QMUIAlphaTextView.class);
    target.itemAddMedicationTimeDose = Utils.findRequiredViewAsType(source, R.id.item_add_medication_time_dose, "field 'itemAddMedicationTimeDose'", QMUIAlphaTextView.class);
    target.itemAddMedicationTimeDelete = Utils.findRequiredViewAsType(source, R.id.item_add_medication_time_delete, "field 'itemAddMedicationTimeDelete'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMedicationFragment.AddMedicationTimeAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemAddMedicationTimeWhen = null;
    target.itemAddMedicationTimeDose = null;
    target.itemAddMedicationTimeDelete = null;
  }
}
