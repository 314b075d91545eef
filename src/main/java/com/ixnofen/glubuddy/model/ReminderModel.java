/*
 * Static helpers for reminders. Clear, insert, update and delete forward to MainDBAdapter.
 * getContentValues builds the row map for insert and update from a name, an hour and minute, seven
 * per-day repeat values and an active value.
 */
package com.ixnofen.glubuddy.model;

import android.content.ContentValues;
import android.content.Context;

import com.ixnofen.glubuddy.db.adapter.MainDBAdapter;
import com.ixnofen.glubuddy.po.ReminderItem;

import java.util.List;

public class ReminderModel {
	public static int clear(Context context) {
		return MainDBAdapter.clearReminder(context);
	}
	
	public static long insert(Context context, ContentValues values) {
		return MainDBAdapter.insertReminder(context, values);
	}
	
	public static int update(Context context, int id, ContentValues values) {
		return MainDBAdapter.updateReminder(context, id, values);
	}
	
	public static int delete(Context context, int id) {
		return MainDBAdapter.deleteReminder(context, id);
	}
	public static ReminderItem get(Context context, int _id) {
		return null;
	}
	public static List<ReminderItem> query(Context context) {
		return null;
	}
	/**
	 * name is written only when non-null, so an update with a null name keeps the stored name.
	 * Every other value goes into its column unchanged; for example, hours 7 and minute 30 become
	 * hour_of_day 7 and minute 30.
	 */
	public static ContentValues getContentValues(String name, int hours, int minute, int monday,
			int tuesday, int wednesday, int thursday, int friday, int saturday,
			int sunday, int active) {
		ContentValues values = new ContentValues();
		if (name != null) {
			values.put("name", name);
		}
		values.put("hour_of_day", hours);
		values.put("minute", minute);
		values.put("monday_repeat", monday);
		values.put("tuesday_repeat", tuesday);
		values.put("wednesday_repeat", wednesday);
		values.put("thursday_repeat", thursday);
		values.put("friday_repeat", friday);
		values.put("saturday_repeat", saturday);
		values.put("sunday_repeat", sunday);
		values.put("active", active);
		return values;
	}
	public static List<ReminderItem> queryActive(Context context) {
		return null;
	}
}
