/*
 * Names the report_state preferences file and its single timestamp key for ShareDBAdapter.
 */
package com.ixnofen.glubuddy.db.map;

public class ReportState {
	public static final String TABLE_NAME = "report_state";
	
	public static final String KEY_LATEST_MAKE_REPORT = "latest_make_report";
}
