package com.prilavo.kiwi_common.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 输入合法性校验: phone numbers by area code, SMS/e-mail verification codes and e-mail addresses.
 */
public class ValidityUtil {

	/** Mainland China mobile numbers: 11 digits starting 13 to 19. */
	private static final Pattern PHONE_CN = Pattern.compile("^1[3-9]\\d{9}$");
	/** Other regions: a national number of 5 to 15 digits (ITU-T E.164). */
	private static final Pattern PHONE_OTHER = Pattern.compile("^\\d{5,15}$");
	private static final Pattern VERIFY_CODE = Pattern.compile("^\\d{4,6}$");
	private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

	/**
	 * areaCode is the country calling code without "+", e.g. "86".
	 */
	public static boolean isValidPhone(String areaCode, String phone) {
		if (TextUtils.isEmpty(phone)) {
			return false;
		}
		if ("86".equals(areaCode)) {
			return PHONE_CN.matcher(phone).matches();
		}
		return PHONE_OTHER.matcher(phone).matches();
	}

	public static boolean isValidVerifyCode(String code) {
		return !TextUtils.isEmpty(code) && VERIFY_CODE.matcher(code).matches();
	}

	public static boolean isValidEmail(String email) {
		return !TextUtils.isEmpty(email) && EMAIL.matcher(email).matches();
	}
}
