/*
 * Finds the activity's top bar, medication list, letter side bar and refresh layout in the source
 * view and stores them in its fields. unbind nulls those fields, and a second call throws.
 */
package com.prilavo.kiwi_core.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilavo.kiwi_common.R;
import com.prilavo.kiwi_common.widget.HintSideBar;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MedicationListActivity_ViewBinding implements Unbinder {
  private MedicationListActivity target;

  @UiThread
  public MedicationListActivity_ViewBinding(MedicationListActivity target) {
    // Searches the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedicationListActivity_ViewBinding(MedicationListActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.medicationList = Utils.findRequiredViewAsType(source, R.id.medication_list, "field 'medicationList'", RecyclerView.class);
    target.letterIndex = Utils.findRequiredViewAsType(source, R.id.letter_index, "field 'letterIndex'", HintSideBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicationListActivity target = this.target;
    // Fails on repeat calls, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.medicationList = null;
    target.letterIndex = null;
    target.refreshLayout = null;
  }
}
