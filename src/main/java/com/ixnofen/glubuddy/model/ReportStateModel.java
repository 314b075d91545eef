/*
 * Reads, stores and clears the latest-make-report value through ShareDBAdapter. The boolean
 * results of set and clear come straight from that adapter.
 */
package com.ixnofen.glubuddy.model;

import android.content.Context;

import com.ixnofen.glubuddy.db.adapter.ShareDBAdapter;

public class ReportStateModel {
	public static long getLatestMakeReport(Context context) {
		return ShareDBAdapter.getLatestMakeReport(context);
	}
	
	public static boolean setLatestMakeReport(Context context, long value) {
		return ShareDBAdapter.setLatestMakeReport(context, value);
	}
	
	public static boolean clear(Context context) {
		return ShareDBAdapter.clearReportState(context);
	}
}
