package com.prilavo.kiwi_common.util;

import android.util.Log;

import com.prilavo.kiwi_common.config.GlobalConfig;

/**
 * Writes to logcat in debug builds (GlobalConfig.DEBUG) only.
 */
public class LogUtlis {

	public static void logInfo(String tag, String msg) {
		if (GlobalConfig.DEBUG) {
			Log.i(tag, msg);
		}
	}
}
