/*
 * Static helpers for a location table. Clear, insert, update and delete pass straight to
 * MainDBAdapter. The lookups build a SQL selection string and hand it to getLocation2.
 * getContentValues builds the column map that insert and update take. No state is kept between
 * calls.
 */
package com.ixnofen.glubuddy.model;

import android.content.ContentValues;
import android.content.Context;

import com.ixnofen.glubuddy.db.adapter.MainDBAdapter;
import com.ixnofen.glubuddy.po.LocationItem2;

import java.util.List;

public class LocationModel {
	public static int clear(Context context) {
		return MainDBAdapter.clearLocation2(context);
	}
	
	public static long insert(Context context, ContentValues values) {
		return MainDBAdapter.insertLocation2(context, values);
	}
	
	public static int update(Context context, int id, ContentValues values) {
		return MainDBAdapter.updateLocation2(context, id, values);
	}
	
	public static int delete(Context context, int id) {
		return MainDBAdapter.deleteLocation2(context, id);
	}
	
	/**
	 * Returns every row whose sid equals the argument. A null sid becomes the text "null" through
	 * String.valueOf, so it matches only rows holding that text.
	 */
	public static List<LocationItem2> queryBySid(Context context, String sid) {
		// quotes are doubled so the value stays inside the SQL string literal
		String selection = "sid='" + String.valueOf(sid).replace("'", "''") + "'";
		return MainDBAdapter.getLocation2(context, selection, null, null);
	}
	
	/**
	 * Returns the row only when exactly one row has this _id. Zero rows, several rows or a null
	 * list all give null.
	 */
	public static LocationItem2 get(Context context, int _id) {
		String selection = "_id=" + _id;
		List<LocationItem2> items = MainDBAdapter.getLocation2(context, selection, null, null);
		if (items != null && items.size() == 1)
			return items.get(0);
		return null;
	}
	
	/**
	 * sid and note go into the map only when non-null, so an update leaves their stored values
	 * alone. Latitude, longitude, type and date are always written.
	 */
	public static ContentValues getContentValues(String sid,
			double latitude, double longitude, String note, int type, long date) {
		ContentValues values = new ContentValues();
		if (sid != null)
			values.put("sid", sid);
		values.put("latitude", latitude);
		values.put("longitude", longitude);
		if (note != null)
			values.put("note", note);
		values.put("type", type);
		values.put("date", date);
		return values;
	}
}
