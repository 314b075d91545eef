/*
 * Puts the remark adapter's row holder in touch with its inflated row. The constructor finds the
 * required checked text view by id and stores it in the holder, and unbind later clears it.
 */
package com.ixnofen.glubuddy.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnofen.glubuddy.R;

public class GluAddDataFragment$AddDataRemarkAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GluAddDataFragment.AddDataRemarkAdapter.ViewHolder target;

  @UiThread
  public GluAddDataFragment$AddDataRemarkAdapter$ViewHolder_ViewBinding(GluAddDataFragment.AddDataRemarkAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemAddDataRemarkName = Utils.findRequiredViewAsType(source, R.id.item_add_data_remark_name, "field 'itemAddDataRemarkName'", AppCompatCheckedTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GluAddDataFragment.AddDataRemarkAdapter.ViewHolder target = this.target;
    // A second unbind is rejected, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemAddDataRemarkName = null;
  }
}
