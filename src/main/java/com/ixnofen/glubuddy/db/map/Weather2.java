/*
 * Defines the weather2 SQLite table, holding a temperature, a code, a note, a type and a date per
 * row, with statements to create and drop it.
 */
package com.ixnofen.glubuddy.db.map;

public class Weather2 {
	public static final String TABLE_NAME = "weather2";
	
	public static final String KEY_ID = "_id";
	public static final String KEY_SID = "sid";
	public static final String KEY_LOCATION_ID = "location_id";
	public static final String KEY_TEMPERATURE = "temperature";
	public static final String KEY_CODE = "code";
	public static final String KEY_NOTE = "note";
	public static final String KEY_TYPE = "type";
	public static final String KEY_DATE = "date";
	
	/**
	 * location_id is a plain INTEGER column with no foreign-key constraint, so the schema does not
	 * check it against location2.
	 */
	public static final String TABLE_CREATE = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NAME + " (" + KEY_ID + " INTEGER PRIMARY KEY, "
			+ KEY_SID + " TEXT, " + KEY_LOCATION_ID
			+ " INTEGER, " + KEY_TEMPERATURE + " DOUBLE, "
			+ KEY_CODE + " INTEGER, " + KEY_NOTE + " TEXT, " 
			+ KEY_TYPE + " INTEGER, " + KEY_DATE + " LONG);";
	public static final String TABLE_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;
}
