/*
 * Finds the three text views of one medication list row (letter, name, dose) in the row view and
 * stores them in the ViewHolder's fields. unbind nulls them and may be called only once.
 */
package com.prilavo.kiwi_core.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilavo.kiwi_common.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

public class MedicationListActivity$MedicationListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MedicationListActivity.MedicationListAdapter.ViewHolder target;

  /**
   * source is the inflated row view; no click listeners are set here, so unbind only has fields to
   * clear.
   */
  @UiThread
  public MedicationListActivity$MedicationListAdapter$ViewHolder_ViewBinding(MedicationListActivity.MedicationListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemMedicationSpecificationLetter = Utils.findRequiredViewAsType(source, R.id.item_medication_specification_letter, "field 'itemMedicationSpecificationLetter'", QMUIAlphaTextView.class);
    target.itemMedicationSpecificationName = Utils.findRequiredViewAsType(source, R.id.item_medication_specification_name, "field 'itemMedicationSpecificationName'", QMUIAlphaTextView.class);
    target.itemMedicationSpecificationDose = Utils.findRequiredViewAsType(source, R.id.item_medication_specification_dose, "field 'itemMedicationSpecificationDose'", QMUIAlphaTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicationListActivity.MedicationListAdapter.ViewHolder target = this.target;
    // Throws on a second call, because target is set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemMedicationSpecificationLetter = null;
    target.itemMedicationSpecificationName = null;
    target.itemMedicationSpecificationDose = null;
  }
}
