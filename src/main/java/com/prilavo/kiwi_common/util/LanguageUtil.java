package com.prilavo.kiwi_common.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The language the app shows, sent to the server as Accept-Language.
 */
public class LanguageUtil {

	private static LanguageUtil instance;

	private final Context context;

	private LanguageUtil(Context context) {
		this.context = context.getApplicationContext();
	}

	public static void init(Context context) {
		instance = new LanguageUtil(context);
	}

	public static LanguageUtil getInstance() {
		return instance;
	}

	/**
	 * The locale of the app's current configuration.
	 */
	public Locale getLanguageLocale() {
		return currentLocale(context);
	}

	/**
	 * An Accept-Language value for the locale, e.g. "zh-CN", or "en" when it has no country.
	 */
	public String getSystemLanguage(Locale locale) {
		if (locale == null) {
			locale = Locale.getDefault();
		}
		return TextUtils.isEmpty(locale.getCountry()) ? locale.getLanguage() : locale.getLanguage() + "-" + locale.getCountry();
	}

	public static boolean isZh(Context context) {
		return "zh".equals(currentLocale(context).getLanguage());
	}

	private static Locale currentLocale(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return context.getResources().getConfiguration().getLocales().get(0);
		}
		return context.getResources().getConfiguration().locale;
	}
}
