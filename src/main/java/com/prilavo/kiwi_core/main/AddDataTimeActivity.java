/*
 * Lets the user pick a date and a time of day, marks on a calendar the days of the selected month
 * that already have recorded blood pressure data, and returns the choice to the caller. onCreate
 * binds the views, then init seeds the selection from the calendar's current date and the picker's
 * current time and asks the server for the recorded days. The five select fields are the shared
 * state: calendar selection, the year buttons and the time picker write them, and confirm reads
 * them to build the result. Confirm refuses a moment later than now, and back returns
 * RESULT_CANCELED.
 */
package com.prilavo.kiwi_core.main;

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
import com.prilavo.kiwi_common.base.BaseActivity;
import com.prilavo.kiwi_common.common.LocalStorage;
import com.prilavo.kiwi_common.entity.request.BPRecordDaysRequest;
import com.prilavo.kiwi_common.entity.response.BPRecordDaysResponse;
import com.prilavo.kiwi_core.R;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.vondear.rxtool.view.RxToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;

/**
 * 添加数据时间的界面
 */
public class AddDataTimeActivity extends BaseActivity implements TimePicker.OnTimeChangedListener, CalendarView.OnDateSelectedListener, CalendarView.OnYearChangeListener {
    /**
     * Current selection; selectMonth is 1-based as the calendar reports it, and confirm passes it
     * straight to joda DateTime, which accepts months 1 to 12 only.
     */
    private int selectYear;
    private int selectMonth;
    private int selectDay;
    private int selectHour;
    private int selectMinute;
    @BindView(R.id.add_data_time_back)
    AppCompatImageView addDataTimeBack;
    @BindView(R.id.add_data_time_title)
    QMUIAlphaTextView addDataTimeTitle;
    @BindView(R.id.add_data_time_confirm)
    QMUIAlphaTextView addDataTimeConfirm;
    @BindView(R.id.add_data_time_topbar)
    ConstraintLayout addDataTimeTopbar;
    @BindView(R.id.add_data_time_calendar_year_name)
    QMUIAlphaTextView addDataTimeCalendarYearName;
    @BindView(R.id.add_data_time_calendar_year_plus)
    AppCompatImageView addDataTimeCalendarYearPlus;
    @BindView(R.id.add_data_time_calendar_year_minus)
    AppCompatImageView addDataTimeCalendarYearMinus;
    @BindView(R.id.add_data_time_calendar_year)
    QMUIAlphaTextView addDataTimeCalendarYear;
    @BindView(R.id.add_data_time_calendar_month)
    QMUIAlphaTextView addDataTimeCalendarMonth;
    @BindView(R.id.add_data_time_calendar_month_plus)
    AppCompatImageView addDataTimeCalendarMonthPlus;
    @BindView(R.id.add_data_time_calendar_month_minus)
    AppCompatImageView addDataTimeCalendarMonthMinus;
    @BindView(R.id.add_data_time_calendar_month_name)
    QMUIAlphaTextView addDataTimeCalendarMonthName;
    @BindView(R.id.add_data_time_calendar_control)
    ConstraintLayout addDataTimeCalendarControl;
    @BindView(R.id.add_data_time_calendar_content)
    CalendarView addDataTimeCalendarContent;
    @BindView(R.id.add_data_time_calendar_container)
    CalendarLayout addDataTimeCalendarContainer;
    @BindView(R.id.add_data_time_calendar)
    ConstraintLayout addDataTimeCalendar;
    @BindView(R.id.divider)
    QMUIAlphaTextView divider;
    @BindView(R.id.add_data_time_picker)
    TimePicker addDataTimePicker;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_data_time);
        // Must follow setContentView so the bound fields exist before init reads them.
        ButterKnife.bind(this);
        init();
    }


    /**
     * 初始化
     */
    private void init() {
        // 24-hour mode means getCurrentHour and onTimeChanged report hours 0 to 23, which DateTime
        // takes directly at confirm.
        addDataTimePicker.setIs24HourView(true);//使用24小时制
        addDataTimePicker.setOnTimeChangedListener(this);//添加监听
        Resources systemResources = Resources.getSystem();
        // Looks up the platform's own ids for the hour and minute NumberPickers inside the
        // TimePicker, since they are not exposed as fields.
        int hourNumberPickerId = systemResources.getIdentifier("hour", "id", "android");
        int minuteNumberPickerId = systemResources.getIdentifier("minute", "id", "android");
        NumberPicker hourNumberPicker = addDataTimePicker.findViewById(hourNumberPickerId);
        NumberPicker minuteNumberPicker = addDataTimePicker.findViewById(minuteNumberPickerId);
        setNumberPickerDivider(hourNumberPicker, R.color.text_color_blue, 1);//设置小时的分割线颜色，高度
        setNumberPickerDivider(minuteNumberPicker, R.color.text_color_blue, 1);//设置分钟的分割线颜色，高度
        addDataTimeCalendarContent.setOnDateSelectedListener(this);//日期选择监听
        addDataTimeCalendarContent.setOnYearChangeListener(this);//年变动监听
        // Title reads year, month and day joined with the localized unit strings.
        addDataTimeTitle.setText(addDataTimeCalendarContent.getCurYear() + getString(R.string.common_year) + addDataTimeCalendarContent.getCurMonth() + getString(R.string.common_month) + addDataTimeCalendarContent.getCurDay() + getString(R.string.common_day));
        selectYear = addDataTimeCalendarContent.getCurYear();
        selectMonth = addDataTimeCalendarContent.getCurMonth();
        selectDay = addDataTimeCalendarContent.getCurDay();
        selectHour = addDataTimePicker.getCurrentHour();
        selectMinute = addDataTimePicker.getCurrentMinute();
        addDataTimeCalendarYear.setText(String.valueOf(selectYear));
        addDataTimeCalendarMonth.setText(String.valueOf(selectMonth));
        // Invisible views take no clicks, so the month only changes through calendar selection
        // while these stay hidden.
        addDataTimeCalendarMonthPlus.setVisibility(View.INVISIBLE);//隐藏月份切换按钮
        addDataTimeCalendarMonthMinus.setVisibility(View.INVISIBLE);
        // Must come after selectYear and selectMonth are set, because the request is built from
        // them.
        queryRecordCalendar();//获取已记录血压的日期
    }

    /**
     * 获取某一个月已记录血压的日期
     */
    private void queryRecordCalendar() {
        // The endpoint path includes the application type taken from getBaseApplication.
        String url = "https://api.example/" + getBaseApplication().getAppType() + "/record_calendar";
        BPRecordDaysRequest bpRecordDaysRequest = new BPRecordDaysRequest();
        bpRecordDaysRequest.setUserId(LocalStorage.get("userId", ""));//设置用户ID
        // Month is sent without zero padding: year 2019 and month 3 give "2019-3".
        bpRecordDaysRequest.setMonth(selectYear + "-" + selectMonth);//设置需要查询的月
        Logger.d(url);
        Logger.json(new Gson().toJson(bpRecordDaysRequest));
        // tag(this) ties the request to this activity, so OkGo can find or cancel it by that tag.
        OkGo.<String>post(url)
                .tag(this)
                .upJson(new Gson().toJson(bpRecordDaysRequest))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Logger.d(response.body());
                        BPRecordDaysResponse bpRecordDaysResponse = new Gson().fromJson(response.body(), BPRecordDaysResponse.class);
                        // Each layer of the response is checked; if any is missing, nothing is
                        // drawn. Only onSuccess is overridden, so a failed request leaves the
                        // calendar as it was.
                        if (bpRecordDaysResponse != null && bpRecordDaysResponse.getData() != null && bpRecordDaysResponse.getData().getRecordDays() != null) {
                            drawScheme(bpRecordDaysResponse.getData().getRecordDays());//在日历上画出已记录日期
                        }
                    }
                });
    }

    /**
     * 在日历上画出已记录血压数据的日期
     */
    private void drawScheme(List<String> recordDays) {
        List<Calendar> calendars = new ArrayList<>();
        // Each entry is expected as year-month-day: "2019-03-07" splits into 2019, 3 and 7, and
        // Integer.valueOf drops the leading zero. An entry with fewer than three parts or a
        // non-numeric part throws.
        for (String recordDay : recordDays) {//将用户已记录血压的日期转换成标注日历事件的对象格式
            String[] days = StringUtils.split(recordDay, "-");
            // The scheme text is empty, so only the blue scheme color marks a recorded day.
            calendars.add(getSchemeCalendar(Integer.valueOf(days[0]), Integer.valueOf(days[1]), Integer.valueOf(days[2]), getResources().getColor(R.color.text_color_blue), ""));
        }
        // The whole list is handed over in one call after parsing finishes.
        addDataTimeCalendarContent.setSchemeDate(calendars);//在日历上画出已记录日期
    }

    /**
     * 设置已记录日期信息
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

    /**
     * 设置NumberPicker分割线颜色和高度
     */
    private void setNumberPickerDivider(NumberPicker np, @ColorRes int color, int dividerHeight) {
        int count = np.getChildCount();
        for (int i = 0; i < count; i++) {
            try {
                // Reads NumberPicker's private fields mSelectionDivider and
                // mSelectionDividerHeight by reflection. getDeclaredField searches only np's exact
                // class, so on a subclass this throws NoSuchFieldException.
                Field dividerField = np.getClass().getDeclaredField("mSelectionDivider");
                dividerField.setAccessible(true);
                ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(color));
                dividerField.set(np, colorDrawable);
                Field dividerHeightField = np.getClass().getDeclaredField("mSelectionDividerHeight");
                dividerHeightField.setAccessible(true);
                dividerHeightField.set(np, dividerHeight);
                np.invalidate();
            } catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException e) {
                Log.w("setNumberPickerTxtClr", e);
            }
        }
    }

    @OnClick({R.id.add_data_time_back, R.id.add_data_time_confirm, R.id.add_data_time_calendar_year_plus, R.id.add_data_time_calendar_year_minus, R.id.add_data_time_calendar_month_plus, R.id.add_data_time_calendar_month_minus})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_data_time_back://返回键
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.add_data_time_confirm://确认
                // Builds the chosen moment in the default time zone; the year buttons clamp
                // selectDay so this constructor does not get a day past the month's end.
                DateTime pickTime = new DateTime(selectYear, selectMonth, selectDay, selectHour, selectMinute);
                Logger.d(DateTime.now() + "\n" + pickTime);
                // A later time today is rejected with a toast, and the activity stays open for
                // another pick.
                if (pickTime.isAfterNow()) {
                    RxToast.normal(getString(R.string.tip_wrong_time));
                } else {
                    // Reuses the launching Intent as the result carrier, so any extras the caller
                    // sent come back alongside the selection.
                    Intent intent = getIntent();
                    intent.putExtra("selectYear", selectYear);
                    intent.putExtra("selectMonth", selectMonth);
                    intent.putExtra("selectDay", selectDay);
                    intent.putExtra("selectHour", selectHour);
                    intent.putExtra("selectMinute", selectMinute);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.add_data_time_calendar_year_plus://增加年
                selectYear = selectYear + 1;
                // Clamps the day to the new year's month length: 2020-02-29 plus one year gives
                // 2021, where February has 28 days, so selectDay becomes 28.
                selectDay = Math.min(selectDay, new DateTime(selectYear, selectMonth, 1, 0, 0).dayOfMonth().getMaximumValue());
                addDataTimeCalendarYear.setText(String.valueOf(selectYear));
                // Moves the calendar display to the adjusted date so it matches the year label.
                addDataTimeCalendarContent.scrollToCalendar(selectYear, selectMonth, selectDay);
                break;
            case R.id.add_data_time_calendar_year_minus://减少年
                selectYear = selectYear - 1;
                selectDay = Math.min(selectDay, new DateTime(selectYear, selectMonth, 1, 0, 0).dayOfMonth().getMaximumValue());
                addDataTimeCalendarYear.setText(String.valueOf(selectYear));
                addDataTimeCalendarContent.scrollToCalendar(selectYear, selectMonth, selectDay);
                break;
            case R.id.add_data_time_calendar_month_plus://增加月
                // Unlike the year buttons, this branch does not clamp selectDay; it runs only if
                // the buttons hidden in init are made visible.
                selectMonth = selectMonth + 1;
                addDataTimeCalendarMonth.setText(String.valueOf(selectMonth));
                addDataTimeCalendarContent.scrollToCalendar(selectYear, selectMonth, selectDay);
                break;
            case R.id.add_data_time_calendar_month_minus://减少月
                selectMonth = selectMonth - 1;
                addDataTimeCalendarMonth.setText(String.valueOf(selectMonth));
                addDataTimeCalendarContent.scrollToCalendar(selectYear, selectMonth, selectDay);
                break;
        }
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // Keeps the selected time current, since confirm reads only these fields and not the
        // picker itself.
        selectHour = hourOfDay;
        selectMinute = minute;
    }

    @Override
    public void onDateSelected(Calendar calendar, boolean isClick) {
        // A date selection replaces all three date fields and refreshes the labels. It then sends
        // a new request for the recorded days of that date's month.
        addDataTimeTitle.setText(calendar.getYear() + getString(R.string.common_year) + calendar.getMonth() + getString(R.string.common_month) + calendar.getDay() + getString(R.string.common_day));
        selectYear = calendar.getYear();
        selectMonth = calendar.getMonth();
        selectDay = calendar.getDay();
        addDataTimeCalendarYear.setText(String.valueOf(selectYear));
        addDataTimeCalendarMonth.setText(String.valueOf(selectMonth));
        queryRecordCalendar();//获取已记录血压的日期
    }

    @Override
    public void onYearChange(int year) {
        // Keeps the calendar on the year it reports; the selection fields are left unchanged here.
        addDataTimeCalendarContent.scrollToYear(year);
    }
}
