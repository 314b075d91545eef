/*
 * Binds AddAlarmFragment's views from its inflated layout into the fragment's fields and routes
 * clicks on the time and repeat rows to the fragment's onViewClicked. The constructor looks up
 * each required view by id; ButterKnife throws if one is absent or of the wrong type. It also
 * keeps the two clickable views so unbind can detach their listeners. unbind nulls the fragment's
 * fields, and calling it a second time throws.
 */
package com.prilavo.kiwi_core.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilavo.kiwi_core.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class AddAlarmFragment_ViewBinding implements Unbinder {
  private AddAlarmFragment target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View addAlarmTimeView;

  private View addAlarmRepeatView;

  @UiThread
  public AddAlarmFragment_ViewBinding(final AddAlarmFragment target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.addAlarmContentTitle = Utils.findRequiredViewAsType(source, R.id.add_alarm_content_title, "field 'addAlarmContentTitle'", QMUIAlphaTextView.class);
    target.addAlarmContent = Utils.findRequiredViewAsType(source, R.id.add_alarm_content, "field 'addAlarmContent'", AppCompatEditText.class);
    target.addAlarmTimeTitle = Utils.findRequiredViewAsType(source, R.id.add_alarm_time_title, "field 'addAlarmTimeTitle'", QMUIAlphaTextView.class);
    // One lookup serves both the field and the listener. The description string names both, for
    // the error message if the view is missing.
    view = Utils.findRequiredView(source, R.id.add_alarm_time, "field 'addAlarmTime' and method 'onViewClicked'");
    target.addAlarmTime = Utils.castView(view, R.id.add_alarm_time, "field 'addAlarmTime'", QMUIAlphaTextView.class);
    addAlarmTimeView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addAlarmRepeatTitle = Utils.findRequiredViewAsType(source, R.id.add_alarm_repeat_title, "field 'addAlarmRepeatTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.add_alarm_repeat, "field 'addAlarmRepeat' and method 'onViewClicked'");
    target.addAlarmRepeat = Utils.castView(view, R.id.add_alarm_repeat, "field 'addAlarmRepeat'", QMUIAlphaTextView.class);
    addAlarmRepeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAlarmFragment target = this.target;
    // Clearing target before anything else makes a repeated unbind fail at once instead of
    // touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.addAlarmContentTitle = null;
    target.addAlarmContent = null;
    target.addAlarmTimeTitle = null;
    target.addAlarmTime = null;
    target.addAlarmRepeatTitle = null;
    target.addAlarmRepeat = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listener objects.
    addAlarmTimeView.setOnClickListener(null);
    addAlarmTimeView = null;
    addAlarmRepeatView.setOnClickListener(null);
    addAlarmRepeatView = null;
  }
}
