/*
 * Defines the data4 SQLite table, which has every column of data3 plus update_time, modify_time
 * and modify_type, together with its CREATE and DROP statements.
 */
package com.ixnofen.glubuddy.db.map;

public class Data4 {
	public static final String TABLE_NAME = "data4";
	
	public static final String KEY_ID = "_id";
	public static final String KEY_SID = "sid";
	public static final String KEY_WEATHER_ID = "weather_id";
	public static final String KEY_LOCATION_ID = "location_id";
	public static final String KEY_USER_ID = "user_id";
	public static final String KEY_CLASS = "leibie";
	public static final String KEY_SUBCLASS = "subclass";
	public static final String KEY_VALUE = "value";
	public static final String KEY_NOTE = "note";
	public static final String KEY_TIME_TAG = "time_tag";
	public static final String KEY_TYPE = "type";
	public static final String KEY_DATE = "date";
	public static final String KEY_UPDATE_TIME = "update_time";
	public static final String KEY_MODIFY_TIME = "modify_time";
	public static final String KEY_MODIFY_TYPE = "modify_type";
	
	/**
	 * LONG is not an SQLite type name, so under SQLite's affinity rules those columns get NUMERIC
	 * affinity and whole numbers are still stored as integers; DOUBLE gets REAL affinity. Because
	 * of IF NOT EXISTS, an existing data4 table keeps its old columns.
	 */
	public static final String TABLE_CREATE = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NAME + " (" + KEY_ID + " INTEGER PRIMARY KEY, "
			+ KEY_SID + " TEXT, " + KEY_WEATHER_ID + " INTEGER, "
			+ KEY_LOCATION_ID + " INTEGER, " + KEY_USER_ID + " INTEGER, "
			+ KEY_CLASS + " INTEGER, " + KEY_SUBCLASS + " INTEGER, "
			+ KEY_VALUE + " DOUBLE, " + KEY_NOTE + " TEXT, "
			+ KEY_TIME_TAG + " INTEGER, " + KEY_TYPE + " INTEGER, "
			+ KEY_DATE + " LONG, " + KEY_UPDATE_TIME + " LONG, "
			+ KEY_MODIFY_TIME + " LONG, " + KEY_MODIFY_TYPE + " INTEGER);";
	public static final String TABLE_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;
}
