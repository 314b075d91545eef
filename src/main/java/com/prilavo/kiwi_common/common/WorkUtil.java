/*
 * Turns stored codes for alarms, health readings and feedback into localized strings, and mirrors
 * alarm reminders into the device calendar as weekly recurring events. Alarm repeat days arrive as
 * Sunday-first codes "1" to "7". standardDayOfWeek turns them into Monday-first day numbers 1 to
 * 7, which the calendar methods sort, use to pick the first occurrence, and pass to
 * calendarEventRrule for the BYDAY list. addCalendarReminder first queues deletion of any event id
 * kept in LocalStorage under each alarm's id, then queues an insert for every enabled alarm;
 * modifyCalendarReminder rewrites an already recorded event in place. The time-bucket helpers
 * translate between hour of day, bucket index, bucket code and bucket name.
 */
package com.prilavo.kiwi_common.common;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.prilavo.kiwi_common.R;
import com.prilavo.kiwi_common.base.BaseApplication;
import com.prilavo.kiwi_common.entity.AlarmNotification;
import com.prilavo.kiwi_common.entity.PushMessage;
import com.prilavo.kiwi_common.util.UnitUtil;
import com.orhanobut.logger.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Has no mutable state of its own: every method is static, and the only fields are the two
 * constant tokens below.
 */
public class WorkUtil {

	/**
	 * Token passed to CalendarAsyncQueryHandler.startInsert in addCalendarReminder;
	 * EVENT_ID_DELETE is the token for startDelete in deleteCalendarReminder.
	 */
	private static final int EVENT_ID_MODIFY = 0;
	private static final int EVENT_ID_DELETE = 1;

	/**
	 * Maps Sunday-first codes ("1" is Sunday, "7" is Saturday) to localized weekday names, in
	 * input order. Unknown codes are skipped, so ["2","9","4"] gives Monday and Wednesday, and an
	 * empty list gives an empty list. A null element throws NullPointerException, since switch on
	 * a String does.
	 */
	public static List<String> alarmRepeat(Context context, List<String> repeatCodes) {
		List<String> repeatStrs = new ArrayList<>();
		for (String repeatCode : repeatCodes) {
			switch (repeatCode) {
				case "1":
					repeatStrs.add(context.getString(R.string.week_sunday));
					break;
				case "2":
					repeatStrs.add(context.getString(R.string.week_monday));
					break;
				case "3":
					repeatStrs.add(context.getString(R.string.week_tuesday));
					break;
				case "4":
					repeatStrs.add(context.getString(R.string.week_wednesday));
					break;
				case "5":
					repeatStrs.add(context.getString(R.string.week_thursday));
					break;
				case "6":
					repeatStrs.add(context.getString(R.string.week_friday));
					break;
				case "7":
					repeatStrs.add(context.getString(R.string.week_saturday));
					break;
			}
		}
		return repeatStrs;
	}

	/**
	 * Single-code form of alarmRepeat with the same Sunday-first mapping; an unknown code returns
	 * the empty string and a null code throws.
	 */
	public static String alarmDay(Context context, String day) {
		String dayStr = "";
		switch (day) {
			case "1":
				dayStr = context.getString(R.string.week_sunday);
				break;
			case "2":
				dayStr = context.getString(R.string.week_monday);
				break;
			case "3":
				dayStr = context.getString(R.string.week_tuesday);
				break;
			case "4":
				dayStr = context.getString(R.string.week_wednesday);
				break;
			case "5":
				dayStr = context.getString(R.string.week_thursday);
				break;
			case "6":
				dayStr = context.getString(R.string.week_friday);
				break;
			case "7":
				dayStr = context.getString(R.string.week_saturday);
				break;
		}
		return dayStr;
	}

	/**
	 * Falls back to the general-alarm text for null, empty or unrecognized types, so it never
	 * returns null.
	 */
	public static String alarmType(Context context, String type) {
		String typeStr = context.getString(R.string.general_alarm);
		if (!TextUtils.isEmpty(type)) {
			switch (type) {
				case "alarmClock":
					typeStr = context.getString(R.string.general_alarm);
					break;
				case "doseAlarm":
					typeStr = context.getString(R.string.take_medicine);
					break;
				case "measurementAlarm":
					typeStr = context.getString(R.string.measurement);
					break;
			}
		}
		return typeStr;
	}

	/**
	 * Expects Monday-first day numbers (1 is MO, 7 is SU), as produced by standardDayOfWeek, and
	 * joins the matching iCalendar BYDAY codes with commas in input order. For example, {1,3,5}
	 * gives "MO,WE,FR". Numbers outside 1 to 7 are dropped, so {0} gives the empty string.
	 */
	public static String calendarEventRrule(int[] repeat) {
		Logger.d("repeat : " + StringUtils.join(repeat, ' '));
		List<String> byDayList = new ArrayList<>();
		if (repeat != null && repeat.length > 0) {
			for (int day : repeat) {
				switch (day) {
					case 1: // 周一
						byDayList.add("MO");
						break;
					case 2:
						byDayList.add("TU");
						break;
					case 3:
						byDayList.add("WE");
						break;
					case 4:
						byDayList.add("TH");
						break;
					case 5:
						byDayList.add("FR");
						break;
					case 6:
						byDayList.add("SA");
						break;
					case 7: // 周日
						byDayList.add("SU");
						break;
				}
			}
		} else {
			// A null or empty array returns null rather than an empty string.
			return null;
		}

		String rrule = StringUtils.join(byDayList, ',');
		Logger.d("repeat result : " + rrule);

		return rrule;
	}

	/**
	 * Builds "language-country" from the resource configuration locale, e.g. "en-US"; a locale
	 * without a country gives "en-". Any exception is printed and null is returned.
	 */
	public static String languageCountry(Context context) {
		String language = null;
		try {
			language = context.getResources().getConfiguration().locale.getLanguage()
					+ "-" + context.getResources().getConfiguration().locale.getCountry();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return language;
	}

	/**
	 * Picks a greeting by the current hour: 0 to 5 and 18 to 23 evening, 6 to 9 early morning, 10
	 * morning, 11 to 13 noon, 14 to 17 afternoon. The ranges cover every hour from 0 to 23 exactly
	 * once, so one branch always assigns.
	 */
	public static String greetingWord(Context context) {
		String greeting = null;

		int hour = DateTime.now().getHourOfDay();
		if (0 <= hour && 5 >= hour) {
			greeting = context.getString(R.string.greeting_evening);
		}

		if (5 < hour && 9 >= hour) {
			greeting = context.getString(R.string.greeting_morning_early);
		}

		if (9 < hour && 11 > hour) {
			greeting = context.getString(R.string.greeting_morning);
		}

		if (11 <= hour && 14 > hour) {
			greeting = context.getString(R.string.greeting_nooning);
		}

		if (14 <= hour && 17 >= hour) {
			greeting = context.getString(R.string.greeting_afternoon);
		}

		if (17 < hour && 23 >= hour) {
			greeting = context.getString(R.string.greeting_evening);
		}

		return greeting;

	}

	/**
	 * Starts from the level 3 text, so "0", "7" and unknown codes all return it; "2" also maps to
	 * level 3, and "3" to "6" map to levels 4 to 7. A null code throws NullPointerException from
	 * the String switch.
	 */
	public static String diseaseType(Context context, String diseaseType) {
		String diseaseTypeStr = context.getString(R.string.bp_disease_level_3);
		switch (diseaseType) {
			case "0":
				break;
			case "1":
				diseaseTypeStr = context.getString(R.string.bp_disease_level_1);
				break;
			case "2":
				diseaseTypeStr = context.getString(R.string.bp_disease_level_3);
				break;
			case "3":
				diseaseTypeStr = context.getString(R.string.bp_disease_level_4);
				break;
			case "4":
				diseaseTypeStr = context.getString(R.string.bp_disease_level_5);
				break;
			case "5":
				diseaseTypeStr = context.getString(R.string.bp_disease_level_6);
				break;
			case "6":
				diseaseTypeStr = context.getString(R.string.bp_disease_level_7);
				break;
			case "7":
				break;
		}
		return diseaseTypeStr;
	}

	/**
	 * Reads the fallback, the array's last entry, before checking the index, so the resource array
	 * must not be empty. An index of -1 or one past the end returns that last entry.
	 * complicationBp and complicationGlu below follow the same rule.
	 */
	public static String diseaseTypeGlu(Context context, int index) {
		String[] diseaseTypes = context.getResources().getStringArray(R.array.disease_type_glu);
		String condition = diseaseTypes[diseaseTypes.length-1];
		if (index >= 0 && index < diseaseTypes.length){
			condition = diseaseTypes[index];
		}
		return condition;
	}

	public static String complicationBp(Context context, int index) {
		String[] complicationBps = context.getResources().getStringArray(R.array.complication_bp);
		String condition = complicationBps[complicationBps.length-1];
		if (index >= 0 && index < complicationBps.length) {
			condition = complicationBps[index];
		}
		return condition;
	}

	public static String complicationGlu(Context context, int index) {
		String[] complicationGlus = context.getResources().getStringArray(R.array.complication_glu);
		String condition = complicationGlus[complicationGlus.length-1];
		if (index >= 0 && index < complicationGlus.length) {
			condition = complicationGlus[index];
		}
		return condition;
	}

	/**
	 * Codes are one-based positions in the complication array: "1" gives element 0, while "0" and
	 * negative codes are skipped. Each code must parse as an integer no greater than the array
	 * length; a non-numeric code throws NumberFormatException. complicationRepeatGlu does the same
	 * with the glucose array.
	 */
	public static List<String> complicationRepeatBp(Context context, List<String> repeatCodes) {
		String[] complicationBp = context.getResources().getStringArray(R.array.complication_bp);
		List<String> repeatStrs = new ArrayList<>();
		for (String repeatCode : repeatCodes) {
			if (Integer.valueOf(repeatCode) > 0){
				repeatStrs.add(complicationBp[Integer.valueOf(repeatCode)-1]);
			}
		}
		return repeatStrs;
	}

	public static List<String> complicationRepeatGlu(Context context, List<String> repeatCodes) {
		String[] complicationGlu = context.getResources().getStringArray(R.array.complication_glu);
		List<String> repeatStrs = new ArrayList<>();
		for (String repeatCode : repeatCodes) {
			if (Integer.valueOf(repeatCode) > 0){
				repeatStrs.add(complicationGlu[Integer.valueOf(repeatCode)-1]);
			}
		}
		return repeatStrs;
	}

	/**
	 * Unknown status values fall back to the submitted text; a null status throws from the String
	 * switch.
	 */
	public static String feedbackStatus(Context context, String status) {
		String statusStr = context.getString(R.string.feedback_status_submit);
		switch (status){
			case "confirm":
				statusStr = context.getString(R.string.feedback_status_confirm);
				break;
			case "reply":
				statusStr = context.getString(R.string.feedback_status_reply);
				break;
			case "submit":
				statusStr = context.getString(R.string.feedback_status_submit);
				break;
		}
		return statusStr;
	}

	/**
	 * 全角转半角
	 * @param input
	 * @return
	 */
	public static String toDbc(String input) {
		// Maps the ideographic space (12288) to an ASCII space and shifts full-width forms 65281
		// to 65374 down by 65248 onto ASCII 33 to 126. For example, full-width 'Ａ' (65313) becomes
		// 'A' (65). Null or empty input returns "".
		if (TextUtils.isEmpty(input)) {
			return "";
		}
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}
			if (c[i] > 65280 && c[i] < 65375) {
				c[i] = (char) (c[i] - 65248);
			}
		}
		return new String(c);
	}

	/**
	 * Inverse of toDbc: ASCII space becomes the ideographic space, and every other char below 127
	 * is shifted up by 65248; 'A' (65) becomes 65313. Chars from 127 upward are unchanged. Unlike
	 * toDbc, a null input throws.
	 */
	public static String toSBC(String input) {
		char c[] = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 32) {
				c[i] = (char) 12288;
				continue;
			}
			if (c[i] < 127) {
				c[i] = (char) (c[i] + 65248);
			}
		}
		return new String(c);
	}

	/**
	 * Turns a bucket code into its name's position in the array: 0 to 0, 10 to 1, 11 to 2, 20 to
	 * 3, 21 to 4, 30 to 5, 31 to 6 and 1 to 7. This is the same position dataTimeBucketIndex
	 * returns, so the array needs at least eight entries. Unknown codes return "".
	 */
	public static String dataTimeBucketName(Context context, int code) {
		String[] dataTimeNames = context.getResources().getStringArray(R.array.glu_data_time_bucket);
		String condition = "";
		switch (code) {
			case 0:
				condition = dataTimeNames[0];
				break;
			case 1:
				condition = dataTimeNames[7];
				break;
			case 10:
				condition = dataTimeNames[1];
				break;
			case 11:
				condition = dataTimeNames[2];
				break;
			case 20:
				condition = dataTimeNames[3];
				break;
			case 21:
				condition = dataTimeNames[4];
				break;
			case 30:
				condition = dataTimeNames[5];
				break;
			case 31:
				condition = dataTimeNames[6];
				break;
		}
		return condition;
	}

	/**
	 * Buckets the hour (null means now): 0 to 5 gives 0, 6 to 7 gives 1, 8 to 10 gives 2, 11 gives
	 * 3, 12 to 16 gives 4, 17 to 18 gives 5, 19 to 20 gives 6 and 21 to 23 gives 7. At 09:30, hour
	 * 9 gives index 2, which dataTimeBucketCode maps to code 11.
	 */
	public static int currentTimeBucketIndex(Context context, DateTime dateTime){
		int index = 0;
		if (null == dateTime) {
			dateTime = DateTime.now();
		}
		int hour = dateTime.getHourOfDay();
		if(6 <= hour && 8 > hour) {
			index =1;
		}
		if (8 <= hour && 11 > hour){
			index =2;
		}
		if (11 <= hour && 12 > hour){
			index =3;
		}
		if (12 <= hour && 17 > hour){
			index =4;
		}
		if (17 <= hour && 19 > hour){
			index =5;
		}
		if (19 <= hour && 21 > hour){
			index =6;
		}
		if (21 <= hour && 24 > hour){
			index =7;
		}
		Logger.d("currentTimeBucketIndex:" + index);
		return index;
	}

	/**
	 * Returns 0 when either unit is empty or the value is zero or negative, so 0 also stands for
	 * "no value".
	 */
	public static Float unitValueTransform(Context context, String unitBefore, float value, String unitAfter){

		if (TextUtils.isEmpty(unitBefore) || 0f >= value || TextUtils.isEmpty(unitAfter)) {
			return 0f;
		}

		LocalStorage.get("unitBp", context.getString(R.string.unit_bp_mmhg));
		LocalStorage.get("unitGlu", context.getString(R.string.unit_glu_mmol));
		LocalStorage.get("unitHeight", context.getString(R.string.unit_height_cm));
		LocalStorage.get("unitWeight", context.getString(R.string.unit_weight_kg));

		// The conversion branch is chosen by unitBefore alone; unitAfter only decides whether any
		// conversion runs. Values are passed through String.valueOf into BigDecimal, so the
		// float's printed decimal form is what gets converted.
		if (!StringUtils.equals(unitAfter, unitBefore)) {
			if (context.getString(R.string.unit_bp_mmhg).equals(unitBefore)) {
				value = Float.valueOf(UnitUtil.kpaToMmHg(new BigDecimal(String.valueOf(value))).toPlainString());
			} else if (context.getString(R.string.unit_bp_kpa).equals(unitBefore)) {
				value = Float.valueOf(UnitUtil.mmHgToKpa(new BigDecimal(String.valueOf(value))).toPlainString());
			} else if (context.getString(R.string.unit_glu_mmol).equals(unitBefore)) {
				value = Float.valueOf(UnitUtil.mgdLTommolL(new BigDecimal(String.valueOf(value))).toPlainString());
			} else if (context.getString(R.string.unit_glu_mg).equals(unitBefore)) {
				value = Float.valueOf(UnitUtil.mmolLTomgdL(new BigDecimal(String.valueOf(value))).toPlainString());
            } else if (context.getString(R.string.unit_height_cm).equals(unitBefore)) {
                value = Float.valueOf(UnitUtil.ftToCm(new BigDecimal(String.valueOf(value))).toPlainString());
            } else if (context.getString(R.string.unit_height_ft).equals(unitBefore)) {
                value = Float.valueOf(UnitUtil.cmToFt(new BigDecimal(String.valueOf(value))).toPlainString());
            } else if (context.getString(R.string.unit_weight_kg).equals(unitBefore)) {
                value = Float.valueOf(UnitUtil.lbToKg(new BigDecimal(String.valueOf(value))).toPlainString());
            } else if (context.getString(R.string.unit_weight_lb).equals(unitBefore)) {
                value = Float.valueOf(UnitUtil.kgToLb(new BigDecimal(String.valueOf(value))).toPlainString());
            } else {
				// A unitBefore matching none of the eight unit strings yields 0 when the units
				// differ.
				value = 0f;
			}
		}

		// 针对血压值格式化
		if (context.getString(R.string.unit_bp_mmhg).equals(unitBefore)) {
			// Rounding is also chosen by unitBefore and applies even when no conversion ran: with
			// mmHg, 120.6 becomes 121, and with kPa, 16.04 becomes 16.0.
			value = new BigDecimal(value).setScale(0, BigDecimal.ROUND_HALF_UP).floatValue();
		}

		// 针对血压值格式化
		if (context.getString(R.string.unit_bp_kpa).equals(unitBefore)) {
			value = new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
		}

		return value;
	}

	/**
	 * Trims trailing zeros from decimal strings: "12.500" gives "12.5" and "3.000" gives "3". Null
	 * or empty input returns null.
	 */
	public static String formatDecimal(String string) {
		if (TextUtils.isEmpty(string)) {
			return null;
		} else {
			// Trimming needs a dot after the first character, so integers such as "100" keep their
			// zeros and ".50" is returned unchanged.
			if (TextUtils.indexOf(string, ".") > 0) {
//正则表达  
				string = string.replaceAll("0+?$", "");//去掉后面无用的零  
				string = string.replaceAll("[.]$", "");//如小数点后面全是零则去掉小数点  
			}
		}
		return string;
	}

	/* DayOfWeek in DateTime
	các int từ 1 (Monday) tới 7 (Sunday)
   */

	public static int standardDayOfWeek(String repeat){
		// Converts a Sunday-first repeat code to Joda's ISO day of week: "1" (Sunday) becomes 7
		// and "2" to "7" become 1 to 6. Unknown codes give 0, which calendarEventRrule later
		// drops.
		int day = 0;

		switch (repeat){
			case "1":
				day = 7;
				break;
			case "2":
				day = 1;
				break;
			case "3":
				day = 2;
				break;
			case "4":
				day = 3;
				break;
			case "5":
				day = 4;
				break;
			case "6":
				day = 5;
				break;
			case "7":
				day = 6;
				break;
		}

		return day;
	}

	/**
	 * A null list returns at once; otherwise each alarm is handled independently, and an exception
	 * while building one alarm's event is printed without stopping the loop.
	 */
	public static void addCalendarReminder(Context context, List<AlarmNotification> alarmList, String detail_id){
		if (null == alarmList){
			Logger.i("null==alarm list");
			return;
		}

		// Queues deletion of every previously recorded event first, so re-running this for the
		// same alarms replaces their events rather than adding copies.
		deleteCalendarReminder(context, alarmList, detail_id);

		for (AlarmNotification alarmNotification : alarmList) {

			// Disabled alarms get only a deletion, repeated here for that single alarm, and no new
			// insert.
			if (0 == alarmNotification.getEnable()){

				List<AlarmNotification> tempList = new ArrayList<>();
				tempList.add(alarmNotification);

				deleteCalendarReminder(context, tempList, detail_id);

				Logger.i("Canceled : " + alarmNotification.getTitle() + " : " + alarmNotification.getEnable());

			}else {

				PushMessage pushMessage = new PushMessage();
				pushMessage.setAppType(BaseApplication.getBaseApplication().getAppType());
				pushMessage.setMessageType(alarmNotification.getRemindType());
				pushMessage.setMessageTitle(context.getString(R.string.app_kiwi_name) + "-" + context.getString(R.string.tip_title));
				pushMessage.setMessageContent(alarmNotification.getTitle());
				pushMessage.setContentId(alarmNotification.getId());

				try {
					// remindTime is expected as "HH:mm" and repeatRemind as comma-separated
					// Sunday-first codes. A missing colon or a non-numeric part throws inside this
					// try, and the alarm is skipped.
					String[] times = StringUtils.split(alarmNotification.getRemindTime(), ":");
					String[] originalRepeat = StringUtils.split(alarmNotification.getRepeatRemind(), ",");

					int[] standardRepeat = new int[originalRepeat.length];
					for (int i = 0; i < originalRepeat.length; i++) {
						standardRepeat[i] = standardDayOfWeek(originalRepeat[i]);
					}
					Logger.d("originalRepeat : " + StringUtils.join(originalRepeat, " ") + "\nstandardRepeat : " + StringUtils.join(standardRepeat, ' '));
					// Sorting is needed because the next-day search below relies on ascending
					// order; calendarEventRrule also receives the sorted days.
					Arrays.sort(standardRepeat);
					Logger.d("sorted standardRepeat : " + StringUtils.join(standardRepeat, ' '));

			/*
			Next alarm day:
			1. repeated every day (7 repeat days): today.
			2. today is one of the repeat days: today.
			3. otherwise: the nearest following repeat day, wrapping to the first repeat day of next week.
			 */
					int nextAlarmDay;
					DateTime today = DateTime.now();
					int countDay = today.getDayOfWeek();

					if (standardRepeat.length >= 7){
						nextAlarmDay = today.getDayOfMonth();
					} else {
						if (ArrayUtils.contains(standardRepeat, countDay)) {
							nextAlarmDay = today.getDayOfMonth();
						} else {
							// Today is inserted into the sorted repeat days, and the next repeat
							// day is the entry after it. On Thursday (4) with days {2,6}, the
							// array becomes {2,4,6}, today sits at position 1, and the result is
							// today + 6 - 4, this Saturday.
							int[] closelyRepeat = ArrayUtils.add(standardRepeat, countDay);
							Arrays.sort(closelyRepeat);
							Logger.d("closely standardRepeat : " + StringUtils.join(closelyRepeat, ' '));
							int positionNow = ArrayUtils.indexOf(closelyRepeat, countDay);
							if (positionNow >= closelyRepeat.length - 1) {
								// When today sorts last, the search wraps to the first repeat day
								// next week: on Thursday with {1,3} it gives today + 1 + 7 - 4 =
								// today + 4, next Monday.
								nextAlarmDay = today.getDayOfMonth() + closelyRepeat[0] + 7 - countDay;
							} else {
								nextAlarmDay = today.getDayOfMonth() + closelyRepeat[positionNow + 1] - countDay;
							}
						}
					}

					// 按天数偏移，避免跨月时日期越界
					DateTime dateTimeStart = new DateTime(today.getYear(), today.getMonthOfYear(), today.getDayOfMonth(), Integer.valueOf(times[0]), Integer.valueOf(times[1]))
							.plusDays(nextAlarmDay - today.getDayOfMonth());

					// 事件开始、结束时间（毫秒）
					long start = dateTimeStart.getMillis();
					long end = dateTimeStart.plusMinutes(1).getMillis();

					// Ten years from the first occurrence is used for the log line and for
					// rrule_until.
					DateTime tenYearLater = dateTimeStart.plusYears(10);

					Logger.d("startTime=" + dateTimeStart.toString(DateTimeFormat.forPattern("yyyy-MM-dd HH:mm")) +
							"\nendTime=" + tenYearLater.toString(DateTimeFormat.forPattern("yyyy-MM-dd HH:mm"))
					);

					// rrule
					String rrule_until = tenYearLater.toString(DateTimeFormat.forPattern("yyyyMMdd")) + "T000000Z";

					// 事件标题
					String title = context.getString(R.string.app_kiwi_name) + "-" + alarmType(context, alarmNotification.getRemindType() ) + "-" + alarmNotification.getTitle();
					// 事件通知信息
					String message =  "?message=" + Uri.encode(new Gson().toJson(pushMessage));
					// The custom URI carries detail_id in the path and the URI-encoded JSON of the
					// PushMessage as the message query value.
					String APP_CUSTOM_URI = "kiwipushscheme://com.kiwi.push/notify_detail/" + detail_id + message;
					// 事件规则
					String rrule = "FREQ=WEEKLY;WKST=SU;BYDAY=" + calendarEventRrule(standardRepeat);
					// 插入事件提醒数据
					ContentValues values = new ContentValues();
					// The event is always written to the calendar with row id 1.
					values.put(CalendarContract.Events.CALENDAR_ID, 1);// 事件要插入的日历的ID
					values.put(CalendarContract.Events.TITLE, title);// 事件标题
					values.put(CalendarContract.Events.DTSTART, start); // 事件开始时间
					values.put(CalendarContract.Events.DURATION, "P1M"); // 1m
					values.put(CalendarContract.Events.HAS_ALARM, true); // 是否有提醒闹钟
					values.put(CalendarContract.Events.ALL_DAY, 0); // 1表示全天事件
					values.put(CalendarContract.Events.EVENT_LOCATION, context.getString(R.string.app_kiwi_name));// 事件地点
					values.put(CalendarContract.Events.CUSTOM_APP_PACKAGE, context.getPackageName());// 跳回消息应用包名
					values.put(CalendarContract.Events.CUSTOM_APP_URI, APP_CUSTOM_URI);// 跳回消息应用调用的uri
					values.put(CalendarContract.Events.EVENT_COLOR, context.getResources().getColor(R.color.text_color_blue));//事件颜色
					values.put(CalendarContract.Events.RRULE, rrule);
					values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());// 事件时区
					values.put(CalendarContract.Events.DESCRIPTION, context.getString(R.string.app_kiwi_name) + "-" + alarmType(context, alarmNotification.getRemindType() ) + "-" + alarmNotification.getTitle());// 事件描述
					Logger.d(values);
					try {
						// Queued through CalendarAsyncQueryHandler with the alarm as the cookie; a
						// SecurityException raised by the call, as the calendar provider throws
						// when its permission is missing, is caught here.
						CalendarAsyncQueryHandler.getInstance().startInsert(EVENT_ID_MODIFY, alarmNotification, CalendarContract.Events.CONTENT_URI,values);
					} catch (SecurityException e){
						e.printStackTrace();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Uses only the event id kept in LocalStorage under each alarm's non-empty id; alarms without
	 * an id or without a stored id are skipped. Deletion is queued on CalendarAsyncQueryHandler,
	 * so it has not necessarily finished when this returns.
	 */
	public static void deleteCalendarReminder(Context context, List<AlarmNotification> alarmList, String detail_id){

		for (AlarmNotification alarmNotification : alarmList) {
			// 按本地保存的日历事件ID删除
			if (!TextUtils.isEmpty(alarmNotification.getId())) {
				// -1 is the default meaning no event has been recorded for this alarm.
				int calendarEventId = LocalStorage.get(alarmNotification.getId(), -1);
				Logger.i(alarmNotification.getTitle() + ", delete - eventID : " + calendarEventId);

				if (-1 != calendarEventId) {
					Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, calendarEventId);
					CalendarAsyncQueryHandler.getInstance().startDelete(EVENT_ID_DELETE, alarmNotification, uri, null, null);
				}
			}
		}

	}

	/**
	 * Same effect as addCalendarReminder: recorded events are deleted and enabled alarms are
	 * re-inserted.
	 */
	public static void updateCalendarReminder(Context context, List<AlarmNotification> alarmList, String detail_id){
		addCalendarReminder(context, alarmList, detail_id);
	}

	/**
	 * Returns without change for a null alarm, an alarm with no recorded event id, or a disabled
	 * alarm. Otherwise it rebuilds the event fields and updates the existing event row
	 * synchronously.
	 */
	public static void modifyCalendarReminder(Context context, AlarmNotification alarmNotification, String detail_id, PushMessage pushMessage){

		if (null == alarmNotification) {
			return;
		}
		int calendarEventId = LocalStorage.get(alarmNotification.getId(), -1);

		if (-1 == calendarEventId) {
			return;
		}

		if (null == alarmNotification || 0 == alarmNotification.getEnable()) {
			return;
		}

		try {
			String[] times = StringUtils.split(alarmNotification.getRemindTime(), ":");

			String[] originalRepeat = StringUtils.split(alarmNotification.getRepeatRemind(), ",");
			int[] standardRepeat = new int[originalRepeat.length];
			for (int i = 0; i < originalRepeat.length; i++) {
				standardRepeat[i] = standardDayOfWeek(originalRepeat[i]);
			}
			Logger.d("originalRepeat : " + StringUtils.join(originalRepeat, " "));
			Logger.d("standardRepeat : " + StringUtils.join(standardRepeat, ' '));
			Arrays.sort(standardRepeat);
			Logger.d("sorted standardRepeat : " + StringUtils.join(standardRepeat, ' '));

			DateTime today = DateTime.now();
			int countDay = today.getDayOfWeek();
			// Takes the first sorted repeat day on or after today, falling back to the earliest
			// day, which is used for wrapping to next week. On Thursday (4) with {1,3}, no day is
			// at least 4, so Monday (1) is taken and the result is today + 1 + 7 - 4.
			int repeatRemind = standardRepeat[0];
			for (int day : standardRepeat) {
				if (day >= countDay) {
					repeatRemind = day;
					break;
				}
			}

			int nextAlarmDay;

			if (standardRepeat.length >= 7){
				nextAlarmDay = today.getDayOfMonth();
			} else {
				// The nearest repeat day from today onward is used, wrapping to the earliest day of
				// next week. E.g. days {3,5} (Wed, Fri) on Thursday (4) give today + 5 - 4 = today +
				// 1, this Friday.
				if (countDay <= repeatRemind) {
					nextAlarmDay = today.getDayOfMonth() + repeatRemind - countDay;
				} else {
					nextAlarmDay = today.getDayOfMonth() + repeatRemind + 7 - countDay;
				}
			}

			// 按天数偏移，避免跨月时日期越界
			DateTime dateTimeStart = new DateTime(today.getYear(), today.getMonthOfYear(), today.getDayOfMonth(), Integer.valueOf(times[0]), Integer.valueOf(times[1]))
					.plusDays(nextAlarmDay - today.getDayOfMonth());
			Logger.d(
					dateTimeStart.toString(DateTimeFormat.forPattern("yyyy-MM-dd HH:mm"))
			);

			// 事件开始、结束时间（毫秒）
			long start = dateTimeStart.getMillis();
			// Unlike addCalendarReminder, which sets DURATION, this sets an explicit DTEND five
			// minutes after the start.
			long end = dateTimeStart.plusMinutes(5).getMillis();

			// 事件标题
			String title = context.getString(R.string.app_kiwi_name) + "-" + alarmType(context, alarmNotification.getRemindType()) + "-" + alarmNotification.getTitle();

			// 事件通知信息
			String content = pushMessage == null ? "" : "?message=" + Uri.encode(new Gson().toJson(pushMessage));
			String APP_CUSTOM_URI = "kiwipushscheme://com.kiwi.push/notify_detail/" + detail_id + content;
			// 事件规则
			String rrule = "FREQ=WEEKLY;WKST=SU;BYDAY=" + calendarEventRrule(standardRepeat);
			// 插入事件提醒数据
			ContentValues values = new ContentValues();
			values.put(CalendarContract.Events.CALENDAR_ID, 1);// 事件要插入的日历的ID
			values.put(CalendarContract.Events.TITLE, title);// 事件标题
			values.put(CalendarContract.Events.DTSTART, start); // 事件开始时间
			values.put(CalendarContract.Events.DTEND, end); // 事件结束时间，和 DURATION 选其一
			values.put(CalendarContract.Events.HAS_ALARM, true); // 是否有提醒闹钟
			values.put(CalendarContract.Events.ALL_DAY, false); // 1表示全天事件

			values.put(CalendarContract.Events.EVENT_LOCATION, context.getString(R.string.app_kiwi_name));// 事件地点
			values.put(CalendarContract.Events.CUSTOM_APP_PACKAGE, context.getPackageName());// 跳回消息应用包名
			values.put(CalendarContract.Events.CUSTOM_APP_URI, APP_CUSTOM_URI);// 跳回消息应用调用的uri
			values.put(CalendarContract.Events.EVENT_COLOR, context.getResources().getColor(R.color.text_color_blue));//事件颜色
			values.put(CalendarContract.Events.RRULE, rrule);
			values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());// 事件时区
			values.put(CalendarContract.Events.DESCRIPTION, context.getString(R.string.app_kiwi_name) + "-" + alarmType(context, alarmNotification.getRemindType()) + "-" + alarmNotification.getTitle());// 事件描述
			Logger.d(values);

			// 更新事件
			Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, calendarEventId);
			// The update runs on the calling thread through the ContentResolver; the row count is
			// logged with detail_id as the log tag.
			int rows = context.getContentResolver().update(uri, values, null, null);
			Log.i(detail_id, "Rows updated: " + rows);
			// Stores the same event id again under the alarm's id, so later deletes and modifies
			// still find it.
			LocalStorage.put(alarmNotification.getId(), calendarEventId);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 将时间段序号转换为时间段代码
	 * @param timeBucketIndex
	 * @return 时间段代码
	 */
	public static int dataTimeBucketCode(int timeBucketIndex){
		// Inverse of dataTimeBucketIndex for indexes 1 to 7; index 0 and anything else give code
		// 0. For example, index 2 gives 11 and index 7 gives 1.
		int timeBucketCode = 0;
		switch (timeBucketIndex){
			case 1:
				timeBucketCode = 10;
				break;
			case 2:
				timeBucketCode = 11;
				break;
			case 3:
				timeBucketCode = 20;
				break;
			case 4:
				timeBucketCode = 21;
				break;
			case 5:
				timeBucketCode = 30;
				break;
			case 6:
				timeBucketCode = 31;
				break;
			case 7:
				timeBucketCode = 1;
				break;
			default:
				timeBucketCode = 0;
				break;
		}
		return timeBucketCode;
	}

	/**
	 * 将时间段代码转换为时间段序号
	 * @param timeBucketCode
	 * @return 时间段序号
	 */
	public static int dataTimeBucketIndex(int timeBucketCode){
		// Maps codes 10, 11, 20, 21, 30, 31 and 1 to indexes 1 to 7; code 0 and unknown codes give
		// 0, so this round-trips with dataTimeBucketCode for every index from 0 to 7.
		int index = 0;
		switch (timeBucketCode){
			case 10:
				index = 1;
				break;
			case 11:
				index = 2;
				break;
			case 20:
				index = 3;
				break;
			case 21:
				index = 4;
				break;
			case 30:
				index = 5;
				break;
			case 31:
				index = 6;
				break;
			case 1:
				index = 7;
				break;
			default:
				index = 0;
				break;
		}
		return index;
	}

	/**
	 * Swaps each code with its pair: 10 and 11, 20 and 21, 30 and 31, 0 and 1. Any other code
	 * gives 0.
	 */
	public static int oppositeTimeBucketCode(int originalCode){
		switch (originalCode){
			case 10:
				originalCode = 11;
				break;
			case 11:
				originalCode = 10;
				break;
			case 20:
				originalCode = 21;
				break;
			case 21:
				originalCode = 20;
				break;
			case 0:
				originalCode = 1;
				break;
			case 1:
				originalCode = 0;
				break;
			case 30:
				originalCode = 31;
				break;
			case 31:
				originalCode = 30;
				break;
			default:
				originalCode = 0;
				break;
		}
		return originalCode;
	}

}
