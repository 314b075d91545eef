/*
 * Defines the data3 SQLite table: its name, its column constants and the CREATE and DROP
 * statements built from them, so that queries and schema share one spelling of each column.
 */
package com.ixnofen.glubuddy.db.map;

public class Data3 {
	public static final String TABLE_NAME = "data3";
	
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
	
	/**
	 * IF NOT EXISTS makes this a no-op on an existing table, so it never adds columns to it. _id
	 * as INTEGER PRIMARY KEY aliases the rowid and gets a value when a row is inserted without
	 * one.
	 */
	public static final String TABLE_CREATE = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NAME + " (" + KEY_ID + " INTEGER PRIMARY KEY, "
			+ KEY_SID + " TEXT, " + KEY_WEATHER_ID + " INTEGER, "
			+ KEY_LOCATION_ID + " INTEGER, " + KEY_USER_ID + " INTEGER, "
			+ KEY_CLASS + " INTEGER, " + KEY_SUBCLASS + " INTEGER, "
			+ KEY_VALUE + " DOUBLE, " + KEY_NOTE + " TEXT, " + KEY_TIME_TAG
			+ " INTEGER, " + KEY_TYPE + " INTEGER, " + KEY_DATE + " LONG);";
	/**
	 * Deletes the table and all its rows; IF EXISTS lets it run when the table is absent.
	 */
	public static final String TABLE_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;
}
