/*
 * ButterKnife binding for the remark grid's view holder. The constructor looks up the holder's
 * single text view in the item layout and keeps the holder, so that unbind can later null that
 * field.
 */
package com.ixnofen.glubuddy.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnofen.glubuddy.R;
import com.prilavo.kiwi_common.widget.MarqueeCheckedTextView;

public class GluAddDataFragment$AddDataRemarkAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GluAddDataFragment.AddDataRemarkAdapter.ViewHolder target;

  @UiThread
  public GluAddDataFragment$AddDataRemarkAdapter$ViewHolder_ViewBinding(GluAddDataFragment.AddDataRemarkAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the item layout has no view with this id, or if that view is not a
    // MarqueeCheckedTextView, so the layout must define it with that type.
    target.itemAddDataRemarkName = Utils.findRequiredViewAsType(source, R.id.item_add_data_remark_name, "field 'itemAddDataRemarkName'", MarqueeCheckedTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GluAddDataFragment.AddDataRemarkAdapter.ViewHolder target = this.target;
    // A second unbind call fails here because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemAddDataRemarkName = null;
  }
}
