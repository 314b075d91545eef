/*
 * Static helpers for a weather table. Clear, insert, update and delete forward to MainDBAdapter.
 * get and queryBySid build SQL selections for getWeather2. getContentValues builds the column map,
 * including the location_id column, for insert and update.
 */
package com.ixnofen.glubuddy.model;

import android.content.ContentValues;
import android.content.Context;

import com.ixnofen.glubuddy.db.adapter.MainDBAdapter;
import com.ixnofen.glubuddy.po.WeatherItem2;

import java.util.List;

public class WeatherModel {
	public static int clear(Context context) {
		return MainDBAdapter.clearWeather2(context);
	}
	
	public static long insert(Context context, ContentValues values) {
		return MainDBAdapter.insertWeather2(context, values);
	}
	
	public static int update(Context context, int id, ContentValues values) {
		return MainDBAdapter.updateWeather2(context, id, values);
	}
	
	public static int delete(Context context, int id) {
		return MainDBAdapter.deleteWeather2(context, id);
	}
	
	/**
	 * Gives back a single row only when exactly one matches the _id. No match, several matches or
	 * a null list return null.
	 */
	public static WeatherItem2 get(Context context, int _id) {
		String selection = "_id=" + _id;
		List<WeatherItem2> items = MainDBAdapter.getWeather2(context, selection, null, null);
		if (items != null && items.size() == 1)
			return items.get(0);
		return null;
	}
	
	/**
	 * Returns all rows with this sid. Quotes are doubled, and a null sid turns into the text
	 * "null" via String.valueOf.
	 */
	public static List<WeatherItem2> queryBySid(Context context, String sid) {
		// quotes are doubled so the value stays inside the SQL string literal
		String selection = "sid='" + String.valueOf(sid).replace("'", "''") + "'";
		return MainDBAdapter.getWeather2(context, selection, null, null);
	}
	
	/**
	 * sid and note are omitted when null, so an update keeps the stored values. The other five
	 * values are always written.
	 */
	public static ContentValues getContentValues(String sid,
			int locationId, double temperature, int code, String note, int type, long date) {
		ContentValues values = new ContentValues();
		if (sid != null)
			values.put("sid", sid);
		values.put("location_id", locationId);
		values.put("temperature", temperature);
		values.put("code", code);
		if (note != null)
			values.put("note", note);
		values.put("type", type);
		values.put("date", date);
		return values;
	}

}
