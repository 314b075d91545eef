/*
 * Defines the location2 SQLite table, which holds latitude and longitude as DOUBLE together with a
 * note, a type and a date, plus the statements that create and drop it.
 */
package com.ixnofen.glubuddy.db.map;

public class Location2 {
	public static final String TABLE_NAME = "location2";
	
	public static final String KEY_ID = "_id";
	public static final String KEY_SID = "sid";
	public static final String KEY_LATITUDE = "latitude";
	public static final String KEY_LONGITUDE = "longitude";
	public static final String KEY_NOTE = "note";
	public static final String KEY_TYPE = "type";
	public static final String KEY_DATE = "date";
	
	/**
	 * Coordinates get REAL affinity, and _id is assigned automatically when a row is inserted
	 * without one.
	 */
	public static final String TABLE_CREATE = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NAME + " (" + KEY_ID + " INTEGER PRIMARY KEY, "
			+ KEY_SID + " TEXT, " + KEY_LATITUDE + " DOUBLE, "
			+ KEY_LONGITUDE + " DOUBLE, " + KEY_NOTE + " TEXT, " 
			+ KEY_TYPE + " INTEGER, " + KEY_DATE + " LONG);";
	public static final String TABLE_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;
}
