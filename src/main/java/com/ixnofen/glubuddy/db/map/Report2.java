/*
 * Defines the report2 SQLite table, holding a report's type, content text, date range and level,
 * with statements to create and drop it.
 */
package com.ixnofen.glubuddy.db.map;

public class Report2 {
	public static final String TABLE_NAME = "report2";

	public static final String KEY_ID = "_id";
	public static final String KEY_TYPE = "type";
	public static final String KEY_CONTENT = "content";
	public static final String KEY_START_DATE = "start_date";
	public static final String KEY_END_DATE = "end_date";
	public static final String KEY_START_DATE_TAG = "start_date_tag";
	public static final String KEY_END_DATE_TAG = "end_date_tag";
	public static final String KEY_LEVEL = "level";

	/**
	 * start_date and end_date are numeric columns, while start_date_tag and end_date_tag are TEXT,
	 * so the two pairs sort and compare differently.
	 */
	public static final String TABLE_CREATE = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NAME + " (" + KEY_ID + " INTEGER PRIMARY KEY, " + KEY_TYPE
			+ " INTEGER, " + KEY_CONTENT + " TEXT, " + KEY_START_DATE
			+ " LONG, " + KEY_END_DATE + " LONG, " + KEY_START_DATE_TAG + " TEXT, " + 
			KEY_END_DATE_TAG + " TEXT, " + KEY_LEVEL + " INTEGER);";
	public static final String TABLE_DROP = "DROP TABLE IF EXISTS "
			+ TABLE_NAME;

}
