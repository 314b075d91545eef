/*
 * Lets the user pick a date on a calendar and a time on a 24-hour picker, then returns the choice
 * to the caller as int extras. Listener callbacks and the year step buttons keep five fields
 * (year, month, day, hour, minute) in step with the widgets. Each date selection, and init, asks
 * the server which days of the shown month have records and marks them on the calendar. On confirm
 * the stored date-time is checked against the present and against the year gap before the result
 * is set and the activity finishes; back cancels instead.
 */
package com.prilavo.kiwi_core.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.prilavo.kiwi_common.R;
import com.prilavo.kiwi_common.base.BaseActivity;
import com.prilavo.kiwi_common.common.LocalStorage;
import com.prilavo.kiwi_common.entity.request.BPRecordDaysRequest;
import com.prilavo.kiwi_common.entity.response.BPRecordDaysResponse;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.vondear.rxtool.view.RxToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class AddDataTimeActivity extends BaseActivity implements TimePicker.OnTimeChangedListener,
    CalendarView.OnDateSelectedListener, CalendarView.OnYearChangeListener {

  @BindView(R.layout.fragment_product_series_detail)
  AppCompatImageView addDataTimeBack;
  @BindView(com.prilavo.kiwi_core.R.id.add_data_time_title)
  QMUIAlphaTextView addDataTimeTitle;
  @BindView(com.prilavo.kiwi_core.R.id.add_data_time_confirm)
  QMUIAlphaTextView addDataTimeConfirm;
  @BindView(com.prilavo.kiwi_core.R.id.add_data_time_topbar)
  ConstraintLayout addDataTimeTopbar;
  @BindView(com.prilavo.kiwi_core.R.id.add_data_time_picker)
  TimePicker addDataTimePicker;
  @BindView(com.prilavo.kiwi_core.R.id.add_data_time_calendar_month)
  QMUIAlphaTextView addDataTimeCalendarMonth;
  @BindView(R.layout.fragment_unit)
  QMUIAlphaTextView addDataTimeCalendarMonthName;
  @BindView(com.prilavo.kiwi_core.R.id.add_data_time_calendar_month_minus)
  AppCompatImageView addDataTimeCalendarMonthMinus;
  @BindView(R.layout.fragment_user_profile)
  AppCompatImageView addDataTimeCalendarMonthPlus;
  @BindView(com.prilavo.kiwi_core.R.id.add_data_time_calendar_year)
  QMUIAlphaTextView addDataTimeCalendarYear;
  @BindView(com.prilavo.kiwi_core.R.id.add_data_time_calendar_year_name)
  QMUIAlphaTextView addDataTimeCalendarYearName;
  @BindView(R.layout.fragment_report_list)
  ConstraintLayout addDataTimeCalendarControl;
  @BindView(2131493349)
  QMUIAlphaTextView divider;
  @BindView(com.prilavo.kiwi_core.R.id.add_data_time_calendar_year_minus)
  AppCompatImageView addDataTimeCalendarYearMinus;
  @BindView(com.prilavo.kiwi_core.R.id.add_data_time_calendar_year_plus)
  AppCompatImageView addDataTimeCalendarYearPlus;
  @BindView(com.prilavo.kiwi_core.R.id.add_data_time_calendar_container)
  CalendarLayout addDataTimeCalendarContainer;
  @BindView(com.prilavo.kiwi_core.R.layout.fragment_questionnaire_glu)
  CalendarView addDataTimeCalendarContent;
  @BindView(com.prilavo.kiwi_core.R.id.add_data_time_calendar)
  ConstraintLayout addDataTimeCalendar;

  /**
   * Current selection read by confirm. Month is 1-based as the calendar reports it, which matches
   * what Joda's DateTime constructor expects.
   */
  private int selectYear;
  private int selectMonth;
  private int selectDay;
  private int selectHour;
  private int selectMinute;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Layout first, then bind, then init: init dereferences the bound views and would fail if bind
    // had not run.
    setContentView(com.prilavo.kiwi_core.R.layout.activity_add_data_time);
    ButterKnife.bind(this);
    init();
  }

  /**
   * Called by the TimePicker on every change; it only stores the values, so nothing is validated
   * until confirm.
   */
  @Override
  public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
    selectHour = hourOfDay;
    selectMinute = minute;
  }

  /**
   * Title uses yyyy-MM-dd, so month 4 appears as 04 there, while the month label uses
   * String.valueOf and shows 4. A new record query goes out on each selection because the month it
   * sends may have changed.
   */
  @Override
  public void onDateSelected(Calendar calendar, boolean isClick) {
    addDataTimeTitle.setText(
        new DateTime(calendar.getYear(), calendar.getMonth(), calendar.getDay(), 0, 0).toString(
            DateTimeFormat.forPattern("yyyy-MM-dd")));
    selectYear = calendar.getYear();
    selectMonth = calendar.getMonth();
    selectDay = calendar.getDay();

    addDataTimeCalendarYear.setText(String.valueOf(selectYear));
    addDataTimeCalendarMonth.setText(String.valueOf(selectMonth));

    queryRecordCalendar();
  }

  /**
   * Keeps the calendar's month view in line with the year picked in its year view.
   */
  @Override
  public void onYearChange(int year) {
    addDataTimeCalendarContent.scrollToYear(year);
  }

  private void init() {
    addDataTimePicker.setIs24HourView(true);
    addDataTimePicker.setOnTimeChangedListener(this);

    // TimePicker does not expose its hour and minute NumberPickers, so their ids are looked up by
    // name in the system "android" package and then found inside the picker.
    Resources mResources = Resources.getSystem();
    int numberPickerId_hour = mResources.getIdentifier("hour", "id", "android");
    int numberPickerId_minute = mResources.getIdentifier("minute", "id", "android");
    NumberPicker timePicker_hour = (NumberPicker) addDataTimePicker.findViewById(numberPickerId_hour);
    NumberPicker timePicker_minute = (NumberPicker) addDataTimePicker.findViewById(numberPickerId_minute);
    setNumberPickerDivider(timePicker_hour, com.prilavo.kiwi_core.R.color.text_color_blue, 1);
    setNumberPickerDivider(timePicker_minute, com.prilavo.kiwi_core.R.color.text_color_blue, 1);

    addDataTimeCalendarContent.setOnDateSelectedListener(this);
    addDataTimeCalendarContent.setOnYearChangeListener(this);

    // Initial state comes from the calendar's current day and the picker's current time, so
    // confirming without touching anything returns the present minute.
    addDataTimeTitle.setText(
        new DateTime(addDataTimeCalendarContent.getCurYear(), addDataTimeCalendarContent.getCurMonth(),
            addDataTimeCalendarContent.getCurDay(), 0, 0).toString(DateTimeFormat.forPattern("yyyy-MM-dd")));

    selectYear = addDataTimeCalendarContent.getCurYear();
    selectMonth = addDataTimeCalendarContent.getCurMonth();
    selectDay = addDataTimeCalendarContent.getCurDay();

    selectHour = addDataTimePicker.getCurrentHour();
    selectMinute = addDataTimePicker.getCurrentMinute();

    addDataTimeCalendarYear.setText(String.valueOf(selectYear));
    addDataTimeCalendarMonth.setText(String.valueOf(selectMonth));

    // Month stepping buttons are hidden, so only year stepping is offered.
    addDataTimeCalendarMonthPlus.setVisibility(View.INVISIBLE);
    addDataTimeCalendarMonthMinus.setVisibility(View.INVISIBLE);

    queryRecordCalendar();
  }

  /**
   * Recolors a NumberPicker's selection divider by writing its private mSelectionDivider and
   * mSelectionDividerHeight fields through reflection. If a field is absent or cannot be written,
   * a warning is logged and the picker keeps its default look.
   */
  private void setNumberPickerDivider(NumberPicker picker, @ColorRes int color, int height) {
    final int count = picker.getChildCount();
    for (int i = 0; i < count; i++) {
      try {
        Field dividerField = picker.getClass().getDeclaredField("mSelectionDivider");
        dividerField.setAccessible(true);
        ColorDrawable colorDrawable = new ColorDrawable(this.getResources().getColor(color));
        dividerField.set(picker, colorDrawable);

        Field dividerHeight = picker.getClass().getDeclaredField("mSelectionDividerHeight");
        dividerHeight.setAccessible(true);
        dividerHeight.set(picker, height);

        picker.invalidate();
      } catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException e) {
        Log.w("setNumberPickerTxtClr", e);
      }
    }
  }

  /**
   * Handles back, confirm and the four month and year step buttons; the ids in the annotation
   * decide which views route here.
   */
  @OnClick({2131493000, 2131493013, 2131493012, 2131493010, 2131493008, 2131493006})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case com.prilavo.kiwi_core.R.id.add_data_time_back:
        setResult(Activity.RESULT_CANCELED);
        finish();
        break;
      case com.prilavo.kiwi_core.R.id.add_data_time_confirm:
        // Joda's constructor throws if the five fields do not form a real date-time, for example
        // day 31 in month 4.
        DateTime ps = new DateTime(selectYear, selectMonth, selectDay, selectHour, selectMinute);
        Logger.d(DateTime.now() + "\n" + ps);
        // A future time is rejected with a toast and the activity stays open.
        if (ps.isAfterNow()) {
          RxToast.normal(getString(com.prilavo.kiwi_core.R.string.tip_wrong_time));
        } else {
          DateTime today = DateTime.now();
          today.minusDays(730);
          // Compares only year numbers: a gap of 2 or more between the current year and selectYear
          // is rejected whatever the month, while a gap of 1 passes even for a date nearly two
          // years back.
          if ((today.getYear() - selectYear) >= 2) {
            RxToast.normal(getString(com.prilavo.kiwi_core.R.string.tip_time_long_ago));
          } else {
            // Reuses the launching Intent and adds the five selection fields as int extras under
            // their field names, for the caller to read after RESULT_OK.
            Intent response = getIntent();
            response.putExtra("selectYear", selectYear);
            response.putExtra("selectMonth", selectMonth);
            response.putExtra("selectDay", selectDay);
            response.putExtra("selectHour", selectHour);
            response.putExtra("selectMinute", selectMinute);

            setResult(Activity.RESULT_OK, response);
            finish();
          }
        }
        break;
      case com.prilavo.kiwi_core.R.id.add_data_time_calendar_month_plus:
        // Steps the month and moves the calendar to the stored day in that month; the day is not
        // re-clamped here as it is for year steps.
        selectMonth++;
        addDataTimeCalendarMonth.setText(String.valueOf(selectMonth));
        addDataTimeCalendarContent.scrollToCalendar(selectYear, selectMonth, selectDay);
        break;
      case com.prilavo.kiwi_core.R.id.add_data_time_calendar_month_minus:
        selectMonth--;
        addDataTimeCalendarMonth.setText(String.valueOf(selectMonth));
        addDataTimeCalendarContent.scrollToCalendar(selectYear, selectMonth, selectDay);
        break;
      case com.prilavo.kiwi_core.R.id.add_data_time_calendar_year_plus:
        selectYear++;
        // Keeps the day valid in the new year: day 29 of month 2, stepped into a year whose
        // February has 28 days, becomes 28.
        selectDay = Math.min(selectDay, new DateTime(selectYear, selectMonth, 1, 0, 0).dayOfMonth().getMaximumValue());
        addDataTimeCalendarYear.setText(String.valueOf(selectYear));
        addDataTimeCalendarContent.scrollToCalendar(selectYear, selectMonth, selectDay);
        break;
      case com.prilavo.kiwi_core.R.id.add_data_time_calendar_year_minus:
        // Same clamping as year_plus, for the year before.
        selectYear--;
        selectDay = Math.min(selectDay, new DateTime(selectYear, selectMonth, 1, 0, 0).dayOfMonth().getMaximumValue());
        addDataTimeCalendarYear.setText(String.valueOf(selectYear));
        addDataTimeCalendarContent.scrollToCalendar(selectYear, selectMonth, selectDay);
        break;
    }
  }

  /**
   * Posts the user id and the shown month as JSON, with the month written as year, a dash and the
   * unpadded month number. The request is tagged with this activity so OkGo can cancel it by tag.
   * Only a successful reply with a non-null recordDays list updates the calendar; failures are
   * ignored.
   */
  private void queryRecordCalendar() {
    String url = "https://api.health-records.example/" + getBaseApplication().getAppType() + "/record_calendar";

    BPRecordDaysRequest request = new BPRecordDaysRequest();
    request.setUserId(LocalStorage.get("userId", ""));
    request.setMonth(selectYear + "-" + selectMonth);

    Logger.d(url);
    Logger.json(new Gson().toJson(request));

    OkGo.<String>post(url)
        .tag(this)
        .upJson(new Gson().toJson(request))
        .execute(new StringCallback() {
          @Override
          public void onSuccess(Response<String> response) {
            Logger.d(response.body());
            // Gson yields null for an empty body, hence the chain of null checks before drawing.
            BPRecordDaysResponse response1 =
                new Gson().fromJson(response.body(), BPRecordDaysResponse.class);
            if (response1 != null && response1.getData() != null &&
                response1.getData().getRecordDays() != null) {
              drawScheme(response1.getData().getRecordDays());
            }
          }
        });
  }

  /**
   * Each entry is split on "-" and its first three parts are read as year, month and day, so an
   * entry that is not three numbers throws NumberFormatException or
   * ArrayIndexOutOfBoundsException. All marks use the same blue color.
   */
  private void drawScheme(List<String> days) {
    List<Calendar> schemes = new ArrayList<>();
    for (String day : days) {
      String[] s = StringUtils.split(day, "-");
      schemes.add(getSchemeCalendar(Integer.valueOf(s[0]), Integer.valueOf(s[1]),
          Integer.valueOf(s[2]), getResources().getColor(com.prilavo.kiwi_core.R.color.text_color_blue), ""));
    }
    addDataTimeCalendarContent.setSchemeDate(schemes);
  }

  /**
   * Builds a calendar cell marker carrying only the date, color and text; other Calendar fields
   * keep their defaults.
   */
  private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
    Calendar calendar = new Calendar();
    calendar.setYear(year);
    calendar.setMonth(month);
    calendar.setDay(day);
    calendar.setSchemeColor(color);
    calendar.setScheme(text);
    return calendar;
  }
}
