/*
 * Static helpers for reports. Writes forward to MainDBAdapter. The two week lookups filter on type
 * equal to ReportItem2.TYPE_WEEK through getReport2. getContentValues builds the row map for
 * insert and update.
 */
package com.ixnofen.glubuddy.model;

import android.content.ContentValues;
import android.content.Context;

import com.ixnofen.glubuddy.db.adapter.MainDBAdapter;
import com.ixnofen.glubuddy.po.ReportItem2;

import java.util.List;

public class ReportModel {
	public static int clear(Context context) {
		return MainDBAdapter.clearReport2(context);
	}
	
	public static long insert(Context context, ContentValues values) {
		return MainDBAdapter.insertReport2(context, values);
	}
	
	public static int update(Context context, int id, ContentValues values) {
		return MainDBAdapter.updateReport2(context, id, values);
	}
	
	public static int delete(Context context, int id) {
		return MainDBAdapter.deleteReport2(context, id);
	}
	
	/**
	 * Lists every week report sorted by start_date in descending order, so the most recent week
	 * comes first.
	 */
	public static List<ReportItem2> queryWeek(Context context) {
		String selection = "type=" + ReportItem2.TYPE_WEEK;
		String sortOrder = "start_date"
				+ " DESC";
		return MainDBAdapter.getReport2(context, selection, sortOrder, null);
	}
	
	/**
	 * Filters on both end_date_tag and type, so a month report with the same tag is never
	 * returned. Single quotes in the tag are doubled; for example, a'b becomes a''b. Returns null
	 * unless exactly one row matches.
	 */
	public static ReportItem2 getWeekByEndDateTag(Context context, String endDateTag) {
		// quotes are doubled so the value stays inside the SQL string literal
		String selection = "end_date_tag='" + String.valueOf(endDateTag).replace("'", "''") + "' AND type=" + ReportItem2.TYPE_WEEK;
		List<ReportItem2> items = MainDBAdapter.getReport2(context, selection, null, null);
		if (items != null && items.size() == 1)
			return items.get(0);
		return null;
	}
	
	/**
	 * content and both date tags are left out when null, so an update keeps the stored ones. type,
	 * both dates and level are always written.
	 */
	public static ContentValues getContentValues(int type,
			String content, long startDate, long endDate, String startDateTag, String endDateTag,
			int level) {
		ContentValues values = new ContentValues();
		values.put("type", type);
		if (content != null)
			values.put("content", content);
		values.put("start_date", startDate);
		values.put("end_date", endDate);
		if (startDateTag != null)
			values.put("start_date_tag", startDateTag);
		if (endDateTag != null)
			values.put("end_date_tag", endDateTag);
		values.put("level", level);
		return values;
	}
}
