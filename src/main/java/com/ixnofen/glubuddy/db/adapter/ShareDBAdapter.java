/*
 * Keeps account, account-state, setting and report-state values in Android SharedPreferences, with
 * one preferences file per group, through static getters and setters that each take a Context.
 * Each file is named DB_NAME plus a dot plus the TABLE_NAME of the matching db.map class, and its
 * keys are that class's KEY_ constants, so the two must agree on every string. Every setter saves
 * through commit(), which writes synchronously and returns whether the write succeeded. Each clear
 * method empties only its own file, and no handle is kept: every call looks the preferences up by
 * name again.
 */
package com.ixnofen.glubuddy.db.adapter;

import android.content.Context;

import com.ixnofen.glubuddy.db.map.Account;
import com.ixnofen.glubuddy.db.map.AccountState;
import com.ixnofen.glubuddy.db.map.ReportState;
import com.ixnofen.glubuddy.db.map.Setting;
import com.ixnofen.glubuddy.po.AccountItem;

public class ShareDBAdapter {

	
	/**
	 * Prefix of every preferences file used here; the account-state file, for example, is
	 * ymd.bloodglucose.share_preference.account_state. If this string changes, the getters see
	 * only their defaults for values saved under the old name.
	 */
	private static final String DB_NAME = "ymd.bloodglucose.share_preference";

	

	
	private Context context;

	/**
	 * Returns -1 when no timestamp was ever saved or after clearAccountState, so callers must
	 * treat -1 as unset and not as a time.
	 */
	public static long getDataNeedUpdateTime(Context cnt) {
		return cnt.getSharedPreferences(
				DB_NAME + "." + AccountState.TABLE_NAME, cnt.MODE_PRIVATE)
				.getLong(AccountState.KEY_DATA_NEED_UPDATE_TIME, -1);
	}

	/**
	 * Returns true only if commit() stored the value; MODE_PRIVATE limits the file to this app.
	 */
	public static boolean setDataNeedUpdateTime(Context cnt, long timeStamp) {
		return cnt
				.getSharedPreferences(DB_NAME + "."
						+ AccountState.TABLE_NAME, cnt.MODE_PRIVATE).edit()
				.putLong(AccountState.KEY_DATA_NEED_UPDATE_TIME, timeStamp)
				.commit();
	}

	/**
	 * Returns null when nothing is stored. Passing null to setOldAccountId removes the key,
	 * because SharedPreferences treats a null string as a removal.
	 */
	public static String getOldAccountId(Context cnt) {
		return cnt
				.getSharedPreferences(DB_NAME + "."
						+ AccountState.TABLE_NAME, cnt.MODE_PRIVATE)
				.getString(AccountState.KEY_OLD_ACCOUNT_ID, null);
	}

	public static boolean setOldAccountId(Context cnt, String accountId) {
		return cnt
				.getSharedPreferences(DB_NAME + "."
						+ AccountState.TABLE_NAME, cnt.MODE_PRIVATE)
				.edit().putString(AccountState.KEY_OLD_ACCOUNT_ID, accountId)
				.commit();
	}

	public static String getOldUserId(Context cnt) {
		return cnt
				.getSharedPreferences(DB_NAME + "."
						+ AccountState.TABLE_NAME, cnt.MODE_PRIVATE)
				.getString(AccountState.KEY_OLD_USER_ID, null);
	}

	public static boolean setOldUserId(Context cnt, String userId) {
		return cnt
				.getSharedPreferences(DB_NAME + "."
						+ AccountState.TABLE_NAME, cnt.MODE_PRIVATE)
				.edit().putString(AccountState.KEY_OLD_USER_ID, userId)
				.commit();
	}

	public static String getOldEmailAddress(Context cnt) {
		return cnt
				.getSharedPreferences(DB_NAME + "."
						+ AccountState.TABLE_NAME, cnt.MODE_PRIVATE)
				.getString(AccountState.KEY_OLD_EMAIL_ADDRESS, null);
	}

	public static boolean setOldEmailAddress(Context cnt, String emailAddr) {
		return cnt
				.getSharedPreferences(DB_NAME + "."
						+ AccountState.TABLE_NAME, cnt.MODE_PRIVATE)
				.edit().putString(AccountState.KEY_OLD_EMAIL_ADDRESS, emailAddr)
				.commit();
	}

	/**
	 * Empties the whole account_state file in one commit: the timestamp reverts to -1 and the old
	 * account id, user id and email revert to null.
	 */
	public static boolean clearAccountState(Context cnt) {
		return cnt
				.getSharedPreferences(DB_NAME + "."
						+ AccountState.TABLE_NAME, cnt.MODE_PRIVATE)
				.edit().clear().commit();
	}

	/**
	 * Defaults to false, so callers see false until setSetDefaultReminderState(true) has
	 * committed.
	 */
	public static boolean getSetDefaultReminderState(Context cnt) {
		return cnt
				.getSharedPreferences(
						DB_NAME + "." + Setting.TABLE_NAME,
						cnt.MODE_PRIVATE).getBoolean(
						Setting.KEY_SET_DEFAULT_REMINDER_STATE, false);
	}

	public static boolean setSetDefaultReminderState(Context cnt,
			boolean state) {
		return cnt
				.getSharedPreferences(
						DB_NAME + "." + Setting.TABLE_NAME,
						cnt.MODE_PRIVATE).edit()
				.putBoolean(Setting.KEY_SET_DEFAULT_REMINDER_STATE, state)
				.commit();
	}

	/**
	 * Returns null until a notification text has been saved.
	 */
	public static String getNotificationContent(Context cnt) {
		return cnt
				.getSharedPreferences(
						DB_NAME + "." + Setting.TABLE_NAME,
						cnt.MODE_PRIVATE).getString(
						Setting.KEY_NOTIFICATION_CONTENT, null);
	}

	public static boolean setNotificationContent(Context cnt,
			String notificationContent) {
		return cnt
				.getSharedPreferences(
						DB_NAME + "." + Setting.TABLE_NAME,
						cnt.MODE_PRIVATE).edit()
				.putString(Setting.KEY_NOTIFICATION_CONTENT, notificationContent)
				.commit();
	}

	/**
	 * Stores the int code as given, with no range check; the same holds for the temperature and
	 * weight unit setters below.
	 */
	public static boolean setGlucoseUnit(Context cnt, int glucoseUnit) {
		return cnt
				.getSharedPreferences(
						DB_NAME + "." + Setting.TABLE_NAME,
						cnt.MODE_PRIVATE).edit()
				.putInt(Setting.KEY_GLUCOSE_UNIT, glucoseUnit).commit();
	}

	public static boolean setTemperatureUnit(Context cnt, int temperatureUnit) {
		return cnt
				.getSharedPreferences(
						DB_NAME + "." + Setting.TABLE_NAME,
						cnt.MODE_PRIVATE).edit()
				.putInt(Setting.KEY_TEMPERATURE_UNIT, temperatureUnit).commit();
	}

	public static boolean setWeightUnit(Context cnt, int weightUnit) {
		return cnt
				.getSharedPreferences(
						DB_NAME + "." + Setting.TABLE_NAME,
						cnt.MODE_PRIVATE).edit()
				.putInt(Setting.KEY_WEIGHT_UNIT, weightUnit).commit();
	}

	/**
	 * Wipes every key in the setting file together: the reminder flag, the notification text and
	 * all three unit codes.
	 */
	public static boolean clearSetting(Context cnt) {
		return cnt
				.getSharedPreferences(
						DB_NAME + "." + Setting.TABLE_NAME,
						cnt.MODE_PRIVATE).edit().clear().commit();
	}

	/**
	 * Returns -1 when no report time is stored, including after clearReportState.
	 */
	public static long getLatestMakeReport(Context cnt) {
		return cnt
				.getSharedPreferences(DB_NAME + "."
						+ ReportState.TABLE_NAME, cnt.MODE_PRIVATE)
				.getLong(ReportState.KEY_LATEST_MAKE_REPORT, -1);
	}

	public static boolean setLatestMakeReport(Context cnt,
			long latestMakeReportTime) {
		return cnt
				.getSharedPreferences(DB_NAME + "."
						+ ReportState.TABLE_NAME, cnt.MODE_PRIVATE)
				.edit().putLong(ReportState.KEY_LATEST_MAKE_REPORT, latestMakeReportTime)
				.commit();
	}

	public static boolean clearReportState(Context cnt) {
		return cnt
				.getSharedPreferences(DB_NAME + "."
						+ ReportState.TABLE_NAME, cnt.MODE_PRIVATE)
				.edit().clear().commit();
	}

	/**
	 * Assembles an AccountItem from the account file and sets sid, email, password, user id, user
	 * name, phone, gender and weight on it. Missing strings come back null and a missing gender or
	 * weight comes back -1, so an item is returned even when nothing has been saved.
	 */
	public static AccountItem getAccount(Context cnt) {
		String sid = cnt
				.getSharedPreferences(
						DB_NAME + "." + Account.TABLE_NAME,
						cnt.MODE_PRIVATE).getString(Account.KEY_SID, null);
		String emailAddress = cnt
				.getSharedPreferences(
						DB_NAME + "." + Account.TABLE_NAME,
						cnt.MODE_PRIVATE).getString(Account.KEY_EMAIL_ADDRESS, null);
		String password = cnt
				.getSharedPreferences(
						DB_NAME + "." + Account.TABLE_NAME,
						cnt.MODE_PRIVATE).getString(Account.KEY_PASSWORD, null);
		String userId = cnt
				.getSharedPreferences(
						DB_NAME + "." + Account.TABLE_NAME,
						cnt.MODE_PRIVATE).getString(Account.KEY_USER_ID, null);
		String username = cnt
				.getSharedPreferences(
						DB_NAME + "." + Account.TABLE_NAME,
						cnt.MODE_PRIVATE).getString(Account.KEY_USERNAME, null);
		String mobilePhone = cnt
				.getSharedPreferences(
						DB_NAME + "." + Account.TABLE_NAME,
						cnt.MODE_PRIVATE).getString(Account.KEY_MOBILE_PHONE, null);
		int birthYear = cnt
				.getSharedPreferences(
						DB_NAME + "." + Account.TABLE_NAME,
						cnt.MODE_PRIVATE).getInt(Account.KEY_BIRTH_YEAR, -1);
		int birthMonth = cnt
				.getSharedPreferences(
						DB_NAME + "." + Account.TABLE_NAME,
						cnt.MODE_PRIVATE).getInt(Account.KEY_BIRTH_MONTH, -1);
		int birthDay = cnt
				.getSharedPreferences(
						DB_NAME + "." + Account.TABLE_NAME,
						cnt.MODE_PRIVATE).getInt(Account.KEY_BIRTH_DAY, -1);
		float weight = cnt
				.getSharedPreferences(
						DB_NAME + "." + Account.TABLE_NAME,
						cnt.MODE_PRIVATE).getFloat(Account.KEY_WEIGHT, -1);
		int gender = cnt
				.getSharedPreferences(
						DB_NAME + "." + Account.TABLE_NAME,
						cnt.MODE_PRIVATE).getInt(Account.KEY_GENDER, -1);
		long updateTime = cnt
				.getSharedPreferences(
						DB_NAME + "." + Account.TABLE_NAME,
						cnt.MODE_PRIVATE).getLong(Account.KEY_UPDATE_TIME, -1);
		long modifyTime = cnt
				.getSharedPreferences(
						DB_NAME + "." + Account.TABLE_NAME,
						cnt.MODE_PRIVATE).getLong(Account.KEY_MODIFY_TIME, -1);

		AccountItem account = new AccountItem();
		account.setSid(sid);
		account.setEmailAddress(emailAddress);
		account.setPassword(password);
		account.setId(userId);
		account.setUserName(username);
		account.setMobilePhone(mobilePhone);
		account.setGender(gender);
		// Weight is stored as a float, so widening it to double shows float rounding: a saved 70.1
		// reads back as about 70.09999847.
		account.setWeight((double) weight);
		return account;
	}

	/**
	 * Empties only the account file; account_state, setting and report_state are untouched.
	 */
	public static boolean clearAccount(Context cnt) {
		return cnt
				.getSharedPreferences(
						DB_NAME + "." + Account.TABLE_NAME,
						cnt.MODE_PRIVATE).edit().clear().commit();
	}

	/**
	 * Writes every field in one editor, so commit() applies them together or not at all. The
	 * password key is removed rather than written, so getAccount returns a null password
	 * afterwards. A null gender or weight is stored as -1, the same value getAccount returns for a
	 * missing one, and a null string field removes its key.
	 */
	public static boolean setAccount(Context cnt, AccountItem account) {
		return cnt
				.getSharedPreferences(
						DB_NAME + "." + Account.TABLE_NAME,
						cnt.MODE_PRIVATE).edit()
				.putString(Account.KEY_SID, account.getSid())
				.putString(Account.KEY_EMAIL_ADDRESS, account.getEmailAddress())
				.remove(Account.KEY_PASSWORD)
				.putString(Account.KEY_USER_ID, account.getId())
				.putString(Account.KEY_USERNAME, account.getUserName())
				.putString(Account.KEY_MOBILE_PHONE, account.getMobilePhone())
				.putInt(Account.KEY_GENDER, account.getGender() == null ? -1 : account.getGender())
				.putFloat(Account.KEY_WEIGHT, account.getWeight() == null ? -1 : account.getWeight().floatValue())
				.commit();
	}
}
