/*
 * Writes info-level messages to the Android log under the given tag.
 */
package com.prilavo.kiwi_common.util;

import android.util.Log;

public class LogUtlis {

	public static void logInfo(String tag, String msg) {
		Log.i(tag, msg);
	}
}
