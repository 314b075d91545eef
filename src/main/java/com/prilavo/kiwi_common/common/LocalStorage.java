package com.prilavo.kiwi_common.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * 本地存储: typed key-value pairs kept in one SharedPreferences file of the application.
 */
public class LocalStorage {

	private static final String PREFERENCES_NAME = "kiwi_local_storage";

	private static SharedPreferences preferences;

	public static void init(Context context) {
		preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Reads the value stored under key with the type of defValue (String, Boolean, Integer, Long,
	 * Float or a String set); a missing key gives defValue.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T get(String key, T defValue) {
		if (key == null || !preferences.contains(key)) {
			return defValue;
		}
		Object value;
		if (defValue instanceof Boolean) {
			value = preferences.getBoolean(key, (Boolean) defValue);
		} else if (defValue instanceof Integer) {
			value = preferences.getInt(key, (Integer) defValue);
		} else if (defValue instanceof Long) {
			value = preferences.getLong(key, (Long) defValue);
		} else if (defValue instanceof Float) {
			value = preferences.getFloat(key, (Float) defValue);
		} else if (defValue instanceof Set) {
			value = preferences.getStringSet(key, (Set<String>) defValue);
		} else {
			value = preferences.getString(key, (String) defValue);
		}
		return (T) value;
	}

	/**
	 * Stores value under its own type; any other object is kept as its toString(), and null
	 * removes the key.
	 */
	@SuppressWarnings("unchecked")
	public static void put(String key, Object value) {
		SharedPreferences.Editor editor = preferences.edit();
		if (value == null) {
			editor.remove(key);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else if (value instanceof Set) {
			editor.putStringSet(key, (Set<String>) value);
		} else {
			editor.putString(key, value.toString());
		}
		editor.apply();
	}

	public static void remove(String key) {
		preferences.edit().remove(key).apply();
	}

	public static void clear() {
		preferences.edit().clear().apply();
	}
}
