/*
 * Butter Knife binding for the repeat-day row holder: the constructor finds the required checked
 * text view in the row and stores it on the holder, and unbind() releases it.
 */
package com.prilavo.kiwi_core.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilavo.kiwi_common.R;

public class AddAlarmFragment$AlarmRepeatAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddAlarmFragment.AlarmRepeatAdapter.ViewHolder target;

  @UiThread
  public AddAlarmFragment$AlarmRepeatAdapter$ViewHolder_ViewBinding(AddAlarmFragment.AlarmRepeatAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemAlarmRepeatDay = Utils.findRequiredViewAsType(source, R.id.item_alarm_repeat_day, "field 'itemAlarmRepeatDay'", AppCompatCheckedTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAlarmFragment.AlarmRepeatAdapter.ViewHolder target = this.target;
    // The first unbind nulls target, so a second call reaches this check and throws, letting each
    // binding be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemAlarmRepeatDay = null;
  }
}
