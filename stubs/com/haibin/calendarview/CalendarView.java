// Stand-in for haibin CalendarView's CalendarView: a month grid of days with scheme marks; a tap selects a day, a horizontal fling switches months, and the listeners hear of both.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws one month by itself as a plain View, whereas the library's CalendarView is a FrameLayout
 * holding month and week pagers.
 */
public class CalendarView extends View {

    private static final int SELECTED_COLOR = 0xFF3D7EF0;

    private final int mCurYear, mCurMonth, mCurDay;
    private int mShownYear, mShownMonth;
    private int mSelYear, mSelMonth, mSelDay;
    private List<Calendar> mSchemes = new ArrayList<>();
    private OnDateSelectedListener mDateListener;
    private OnYearChangeListener mYearListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector mGestures;
    private final float mDensity;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        java.util.Calendar today = java.util.Calendar.getInstance();
        mCurYear = mShownYear = mSelYear = today.get(java.util.Calendar.YEAR);
        mCurMonth = mShownMonth = mSelMonth = today.get(java.util.Calendar.MONTH) + 1;
        mCurDay = mSelDay = today.get(java.util.Calendar.DAY_OF_MONTH);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int day = dayAt(e.getX(), e.getY());
                if (day > 0) {
                    select(mShownYear, mShownMonth, day, true);
                }
                return day > 0;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                int month = mShownMonth + (velocityX < 0 ? 1 : -1);
                int year = mShownYear + (month > 12 ? 1 : month < 1 ? -1 : 0);
                month = (month + 11) % 12 + 1;
                boolean current = year == mCurYear && month == mCurMonth;
                scrollToCalendar(year, month, current ? mCurDay : 1);
                return true;
            }
        });
    }

    public int getCurYear() {
        return mCurYear;
    }

    public int getCurMonth() {
        return mCurMonth;
    }

    public int getCurDay() {
        return mCurDay;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        mDateListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        mYearListener = listener;
    }

    /** Marks the given days with their scheme colour. */
    public void setSchemeDate(List<Calendar> schemes) {
        mSchemes = schemes == null ? new ArrayList<Calendar>() : schemes;
        invalidate();
    }

    /** Shows the month of the given day and selects it; a day that does not exist is ignored. */
    public void scrollToCalendar(int year, int month, int day) {
        if (month < 1 || month > 12 || day < 1 || day > daysIn(year, month)) {
            return;
        }
        int oldYear = mShownYear;
        mShownYear = year;
        mShownMonth = month;
        select(year, month, day, false);
        if (year != oldYear && mYearListener != null) {
            mYearListener.onYearChange(year);
        }
    }

    /** Shows the same month of the given year. */
    public void scrollToYear(int year) {
        mShownYear = year;
        invalidate();
    }

    private void select(int year, int month, int day, boolean isClick) {
        mSelYear = year;
        mSelMonth = month;
        mSelDay = day;
        invalidate();
        if (mDateListener != null) {
            Calendar calendar = new Calendar();
            calendar.setYear(year);
            calendar.setMonth(month);
            calendar.setDay(day);
            mDateListener.onDateSelected(calendar, isClick);
        }
    }

    private static int daysIn(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    /** Empty cells before the 1st, with weeks starting on Sunday. */
    private int firstOffset() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(mShownYear, mShownMonth - 1, 1);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private float headerHeight() {
        return 28 * mDensity;
    }

    private float rowHeight() {
        return (getHeight() - headerHeight()) / 6;
    }

    private int dayAt(float x, float y) {
        if (y < headerHeight() || getWidth() == 0) {
            return 0;
        }
        int column = Math.min(6, (int) (x / (getWidth() / 7f)));
        int row = Math.min(5, (int) ((y - headerHeight()) / rowHeight()));
        int day = row * 7 + column - firstOffset() + 1;
        return day >= 1 && day <= daysIn(mShownYear, mShownMonth) ? day : 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) (7 * 48 * mDensity), widthMeasureSpec);
        int height = resolveSize((int) (headerHeight() + 6 * 44 * mDensity), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / 7f;
        float row = rowHeight();
        String[] weekdays = new DateFormatSymbols().getShortWeekdays();
        mPaint.setTextSize(12 * mDensity);
        mPaint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(weekdays[i + 1], cell * (i + 0.5f), headerHeight() * 0.65f, mPaint);
        }
        int offset = firstOffset();
        int days = daysIn(mShownYear, mShownMonth);
        mPaint.setTextSize(15 * mDensity);
        for (int day = 1; day <= days; day++) {
            int index = offset + day - 1;
            float cx = cell * (index % 7 + 0.5f);
            float cy = headerHeight() + row * (index / 7 + 0.5f);
            boolean selected = mShownYear == mSelYear && mShownMonth == mSelMonth && day == mSelDay;
            boolean today = mShownYear == mCurYear && mShownMonth == mCurMonth && day == mCurDay;
            if (selected) {
                mPaint.setColor(SELECTED_COLOR);
                canvas.drawCircle(cx, cy, Math.min(cell, row) * 0.42f, mPaint);
            }
            mPaint.setColor(selected ? Color.WHITE : today ? SELECTED_COLOR : Color.BLACK);
            canvas.drawText(String.valueOf(day), cx, cy + mPaint.getTextSize() / 3, mPaint);
            for (Calendar scheme : mSchemes) {
                if (scheme.isSameDay(mShownYear, mShownMonth, day)) {
                    mPaint.setColor(selected ? Color.WHITE : scheme.getSchemeColor());
                    canvas.drawCircle(cx, cy + row * 0.3f, 2.5f * mDensity, mPaint);
                    break;
                }
            }
        }
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }
}
