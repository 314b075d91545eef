/*
 * Connects AddDataTimeActivity to its views. By default it searches the window's decor view and
 * fills eighteen activity fields with views found by id. Clicks on six of them (back, confirm, and
 * the year and month plus and minus buttons) are routed to the activity's single onViewClicked
 * handler, which receives the clicked view. unbind() clears the fields and detaches those
 * listeners, and it may be called only once.
 */
package com.prilavo.kiwi_core.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.prilavo.kiwi_common.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

public class AddDataTimeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which sets it to null so that a second call can be
   * detected.
   */
  private AddDataTimeActivity target;

  /**
   * Each of these six fields keeps one clickable view, so unbind() can still remove its listener
   * after the activity's own field has been cleared.
   */
  private View view2131492987;

  private View view2131493000;

  private View view2131492999;

  private View view2131492997;

  private View view2131492995;

  private View view2131492993;

  /**
   * Uses the decor view as the search root, so every id is looked up across the whole window. The
   * activity's content must already be set when this runs, or the required lookups throw.
   */
  @UiThread
  public AddDataTimeActivity_ViewBinding(AddDataTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDataTimeActivity_ViewBinding(final AddDataTimeActivity target, View source) {
    this.target = target;

    // view is reused for each clickable view. findRequiredView fetches it, castView checks its
    // type against the field, and the same instance is kept for later listener removal.
    View view;
    view = Utils.findRequiredView(source, R.id.add_data_time_back, "field 'addDataTimeBack' and method 'onViewClicked'");
    target.addDataTimeBack = Utils.castView(view, R.id.add_data_time_back, "field 'addDataTimeBack'", AppCompatImageView.class);
    view2131492987 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has run the
    // re-enable posted after the previous click. A quick double tap therefore reaches
    // onViewClicked once, and this block is shared by all such listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six buttons share this handler, so it can tell them apart only by p0, the clicked
        // view.
        target.onViewClicked(p0);
      }
    });
    target.addDataTimeTitle = Utils.findRequiredViewAsType(source, R.id.add_data_time_title, "field 'addDataTimeTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.add_data_time_confirm, "field 'addDataTimeConfirm' and method 'onViewClicked'");
    target.addDataTimeConfirm = Utils.castView(view, R.id.add_data_time_confirm, "field 'addDataTimeConfirm'", QMUIAlphaTextView.class);
    view2131493000 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields without listeners are fetched and typed in one step. A missing id or a different view
    // class throws IllegalStateException naming the field.
    target.addDataTimeTopbar = Utils.findRequiredViewAsType(source, R.id.add_data_time_topbar, "field 'addDataTimeTopbar'", ConstraintLayout.class);
    target.addDataTimeCalendar = Utils.findRequiredViewAsType(source, R.id.add_data_time_calendar, "field 'addDataTimeCalendar'", ConstraintLayout.class);
    target.divider = Utils.findRequiredViewAsType(source, R.id.divider, "field 'divider'", QMUIAlphaTextView.class);
    target.addDataTimePicker = Utils.findRequiredViewAsType(source, R.id.add_data_time_picker, "field 'addDataTimePicker'", TimePicker.class);
    target.addDataTimeCalendarContent = Utils.findRequiredViewAsType(source, R.id.add_data_time_calendar_content, "field 'addDataTimeCalendarContent'", CalendarView.class);
    target.addDataTimeCalendarContainer = Utils.findRequiredViewAsType(source, R.id.add_data_time_calendar_container, "field 'addDataTimeCalendarContainer'", CalendarLayout.class);
    // The year and month plus and minus buttons get the same debounced handler as back and
    // confirm.
    view = Utils.findRequiredView(source, R.id.add_data_time_calendar_year_plus, "field 'addDataTimeCalendarYearPlus' and method 'onViewClicked'");
    target.addDataTimeCalendarYearPlus = Utils.castView(view, R.id.add_data_time_calendar_year_plus, "field 'addDataTimeCalendarYearPlus'", AppCompatImageView.class);
    view2131492999 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addDataTimeCalendarYear = Utils.findRequiredViewAsType(source, R.id.add_data_time_calendar_year, "field 'addDataTimeCalendarYear'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.add_data_time_calendar_year_minus, "field 'addDataTimeCalendarYearMinus' and method 'onViewClicked'");
    target.addDataTimeCalendarYearMinus = Utils.castView(view, R.id.add_data_time_calendar_year_minus, "field 'addDataTimeCalendarYearMinus'", AppCompatImageView.class);
    view2131492997 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addDataTimeCalendarYearName = Utils.findRequiredViewAsType(source, R.id.add_data_time_calendar_year_name, "field 'addDataTimeCalendarYearName'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.add_data_time_calendar_month_plus, "field 'addDataTimeCalendarMonthPlus' and method 'onViewClicked'");
    target.addDataTimeCalendarMonthPlus = Utils.castView(view, R.id.add_data_time_calendar_month_plus, "field 'addDataTimeCalendarMonthPlus'", AppCompatImageView.class);
    view2131492995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addDataTimeCalendarMonth = Utils.findRequiredViewAsType(source, R.id.add_data_time_calendar_month, "field 'addDataTimeCalendarMonth'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.add_data_time_calendar_month_minus, "field 'addDataTimeCalendarMonthMinus' and method 'onViewClicked'");
    target.addDataTimeCalendarMonthMinus = Utils.castView(view, R.id.add_data_time_calendar_month_minus, "field 'addDataTimeCalendarMonthMinus'", AppCompatImageView.class);
    view2131492993 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addDataTimeCalendarMonthName = Utils.findRequiredViewAsType(source, R.id.add_data_time_calendar_month_name, "field 'addDataTimeCalendarMonthName'", QMUIAlphaTextView.class);
    target.addDataTimeCalendarControl = Utils.findRequiredViewAsType(source, R.id.add_data_time_calendar_control, "field 'addDataTimeCalendarControl'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDataTimeActivity target = this.target;
    // Fails on a second call rather than clearing already-null fields and listeners again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are cleared first; the stored views are still held by this binding,
    // which is why listener removal can follow.
    target.addDataTimeBack = null;
    target.addDataTimeTitle = null;
    target.addDataTimeConfirm = null;
    target.addDataTimeTopbar = null;
    target.addDataTimeCalendar = null;
    target.divider = null;
    target.addDataTimePicker = null;
    target.addDataTimeCalendarContent = null;
    target.addDataTimeCalendarContainer = null;
    target.addDataTimeCalendarYearPlus = null;
    target.addDataTimeCalendarYear = null;
    target.addDataTimeCalendarYearMinus = null;
    target.addDataTimeCalendarYearName = null;
    target.addDataTimeCalendarMonthPlus = null;
    target.addDataTimeCalendarMonth = null;
    target.addDataTimeCalendarMonthMinus = null;
    target.addDataTimeCalendarMonthName = null;
    target.addDataTimeCalendarControl = null;

    // Removing each listener drops the anonymous listener's reference to the activity, captured
    // through target.
    view2131492987.setOnClickListener(null);
    view2131492987 = null;
    view2131493000.setOnClickListener(null);
    view2131493000 = null;
    view2131492999.setOnClickListener(null);
    view2131492999 = null;
    view2131492997.setOnClickListener(null);
    view2131492997 = null;
    view2131492995.setOnClickListener(null);
    view2131492995 = null;
    view2131492993.setOnClickListener(null);
    view2131492993 = null;
  }
}
