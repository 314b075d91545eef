package com.prilavo.kiwi_common.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.prilavo.kiwi_common.common.LocalStorage;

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
		String tag = LocalStorage.get("language", "");
		if (!TextUtils.isEmpty(tag)) {
			apply(context.getResources(), Locale.forLanguageTag(tag));
		}
	}

	/**
	 * Shows the app in this language from now on (kept as "language"); null follows the system.
	 */
	public void setLanguageLocale(Context activity, Locale locale) {
		LocalStorage.put("language", locale == null ? "" : locale.toLanguageTag());
		Locale shown = locale == null ? Resources.getSystem().getConfiguration().locale : locale;
		apply(context.getResources(), shown);
		apply(activity.getResources(), shown);
	}

	@SuppressWarnings("deprecation")
	private static void apply(Resources resources, Locale locale) {
		Configuration configuration = resources.getConfiguration();
		configuration.setLocale(locale);
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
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
