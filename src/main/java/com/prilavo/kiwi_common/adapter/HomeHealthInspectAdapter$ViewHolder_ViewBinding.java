/*
 * Finds the picture and title views of one inspection row in the row view passed in and stores
 * them into the holder's fields; unbind later clears them so the holder keeps no views. Each
 * binding must be unbound at most once.
 */
package com.prilavo.kiwi_common.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilavo.kiwi_common.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

/**
 * Binds the picture and title of one home health-inspection item.
 */
public class HomeHealthInspectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeHealthInspectAdapter.ViewHolder target;

  @UiThread
  public HomeHealthInspectAdapter$ViewHolder_ViewBinding(HomeHealthInspectAdapter.ViewHolder target, View source) {
    this.target = target;

    // Both lookups are required: a missing id or a view of another class makes the constructor
    // throw, with the field's name in the message.
    target.itemHealthInspectPhoto = Utils.findRequiredViewAsType(source, R.id.item_health_inspect_photo, "field 'itemHealthInspectPhoto'", QMUIRadiusImageView.class);
    target.itemHealthInspectTitle = Utils.findRequiredViewAsType(source, R.id.item_health_inspect_title, "field 'itemHealthInspectTitle'", QMUIAlphaTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeHealthInspectAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemHealthInspectPhoto = null;
    target.itemHealthInspectTitle = null;
  }
}
