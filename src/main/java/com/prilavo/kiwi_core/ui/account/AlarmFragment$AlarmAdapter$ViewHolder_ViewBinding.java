/*
 * Wires an alarm row holder to its view: the time, repeat and content texts plus the on/off
 * switch, each looked up by id and class. A layout change that drops or retypes one of them
 * therefore fails when the row is bound. unbind clears the four fields and the target, and a
 * second unbind throws.
 */
package com.prilavo.kiwi_core.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilavo.kiwi_core.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

public class AlarmFragment$AlarmAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AlarmFragment.AlarmAdapter.ViewHolder target;

  @UiThread
  public AlarmFragment$AlarmAdapter$ViewHolder_ViewBinding(AlarmFragment.AlarmAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted text only labels the field in the exception raised when the view is absent or of
    // another class.
    target.itemAlarmTime = Utils.findRequiredViewAsType(source, R.id.item_alarm_time, "field 'itemAlarmTime'", QMUIAlphaTextView.class);
    target.itemAlarmRepeat = Utils.findRequiredViewAsType(source, R.id.item_alarm_repeat, "field 'itemAlarmRepeat'", QMUIAlphaTextView.class);
    target.itemAlarmContent = Utils.findRequiredViewAsType(source, R.id.item_alarm_content, "field 'itemAlarmContent'", QMUIAlphaTextView.class);
    target.itemAlarmSwitch = Utils.findRequiredViewAsType(source, R.id.item_alarm_switch, "field 'itemAlarmSwitch'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmFragment.AlarmAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemAlarmTime = null;
    target.itemAlarmRepeat = null;
    target.itemAlarmContent = null;
    target.itemAlarmSwitch = null;
  }
}
