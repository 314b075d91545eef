package com.prilavo.kiwi_common.util;

import com.prilavo.kiwi_common.config.GlobalConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date text and timestamp helpers of the charts, all in the default time zone.
 */
public class DateUtils {

	/**
	 * Parses "yyyy-MM-dd HH:mm" (text after the minutes, such as ":ss", is ignored) to epoch
	 * milliseconds; null when the text is null or does not parse.
	 */
	public static Long dateToStamp(String date) {
		if (date == null) {
			return null;
		}
		try {
			return new SimpleDateFormat(GlobalConfig.TIME_FORMATTER_STANDARD_MINUTE, Locale.getDefault()).parse(date).getTime();
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * Formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss"; null gives "".
	 */
	public static String longTimestampToString(Long timestamp) {
		if (timestamp == null) {
			return "";
		}
		return new SimpleDateFormat(GlobalConfig.TIME_FORMATTER_STANDARD_FULL, Locale.getDefault()).format(new Date(timestamp));
	}

	/**
	 * The date moved by delta days (negative moves back); a null argument returns date as it is.
	 */
	public static Date getDateSubDate(Date date, Integer delta) {
		return add(date, Calendar.DATE, delta);
	}

	/**
	 * The date moved by delta months, clamped to the last day of a shorter month.
	 */
	public static Date getDateSubMonths(Date date, Integer delta) {
		return add(date, Calendar.MONTH, delta);
	}

	/**
	 * A "yyyy-MM-dd HH:mm" text moved by delta days, as epoch milliseconds; null when it does not
	 * parse.
	 */
	public static Long getDateSubDateByStringDate(String date, Integer delta) {
		Long stamp = dateToStamp(date);
		if (stamp == null) {
			return null;
		}
		return getDateSubDate(new Date(stamp), delta).getTime();
	}

	public static int getYearByTimeStamp(Long timestamp) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timestamp);
		return calendar.get(Calendar.YEAR);
	}

	/**
	 * The two-digit month of a "yyyy-MM-dd HH:mm:ss" text, e.g. "03" for "2020-03-01 00:00:00";
	 * "" when it has no month part.
	 */
	public static String getMonthBySdateOfYYYYMMDDHHMMSS(String date) {
		if (date == null || date.length() < 7) {
			return "";
		}
		return date.substring(5, 7);
	}

	private static Date add(Date date, int field, Integer delta) {
		if (date == null || delta == null) {
			return date;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(field, delta);
		return calendar.getTime();
	}
}
