package com.ixnofen.glubuddy.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 日期工具类: ixnofen.com.utils.DateUtils, plus the formats this app shows and sends.
 */
public class DateUtils extends ixnofen.com.utils.DateUtils {
    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    /** "yyyy-MM-dd HH:mm:ss" */
    public static String convertToTime(Date date) {
        return getStringWithStyle(FULL, date.getTime());
    }

    /** Reads "yyyy-MM-dd HH:mm:ss"; null when the text does not parse. */
    public static Date convertToTime(String time) {
        try {
            return new SimpleDateFormat(FULL, Locale.US).parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** "yyyy-MM-dd" */
    public static String yyyyMMdd(Date date) {
        return getStringWithStyle("yyyy-MM-dd", date.getTime());
    }

    /** "HH:mm" */
    public static String hhmm(Date date) {
        return getStringWithStyle("HH:mm", date.getTime());
    }

    /** "yyyy-MM-dd" from a year, a month counted from 0 (as Calendar and DatePicker give it) and a day. */
    public static String getStringWithStyle3(int year, int monthOfYear, int dayOfMonth) {
        return String.format(Locale.US, "%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
    }

    /** "HH:mm" */
    public static String getStringWithStyle4(int hourOfDay, int minute) {
        return String.format(Locale.US, "%02d:%02d", hourOfDay, minute);
    }

    /** "yyyy-MM-dd HH:mm:00", the month counted from 0; convertToTime(String) reads it. */
    public static String getTimeByYMDHM(int year, int monthOfYear, int dayOfMonth, int hourOfDay, int minute) {
        return getStringWithStyle3(year, monthOfYear, dayOfMonth) + " " + getStringWithStyle4(hourOfDay, minute) + ":00";
    }

    public static long getLongNow() {
        return Calendar.getInstance().getTimeInMillis();
    }

    public static String getStringWithStyle(String style, long time) {
        return new SimpleDateFormat(style, Locale.getDefault()).format(new Date(time));
    }

    /** The time the text gives in that style and locale; -1 when it does not parse. */
    public static long getLongWithStyle(String style, Locale locale, String time) {
        try {
            return new SimpleDateFormat(style, locale).parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /** "H:m" or "HH:mm" split into "hour" and "minute", as written. */
    public static Map<String, String> praseHhMm(String time) {
        Map<String, String> map = new HashMap<String, String>();
        String[] parts = time.split(":");
        map.put("hour", parts[0].trim());
        map.put("minute", parts.length > 1 ? parts[1].trim() : "0");
        return map;
    }
}
