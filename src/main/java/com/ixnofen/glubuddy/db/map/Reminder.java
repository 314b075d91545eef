/*
 * Defines the reminder SQLite table: a name, a time of day as separate hour and minute columns,
 * one repeat column per weekday and an active column, with statements to create and drop it.
 */
package com.ixnofen.glubuddy.db.map;

public class Reminder {
	public static final String TABLE_NAME = "reminder";
	
	public static final String KEY_ID = "_id";
	public static final String KEY_NAME = "name";
	public static final String KEY_HOUR_OF_DAY = "hour_of_day";
	public static final String KEY_MINUTE = "minute";
	public static final String KEY_MONDAY_REPEAT = "monday_repeat";
	public static final String KEY_TUESDAY_REPEAT = "tuesday_repeat";
	public static final String KEY_WEDNESDAY_REPEAT = "wednesday_repeat";
	public static final String KEY_THURSDAY_REPEAT = "thursday_repeat";
	public static final String KEY_FRIDAY_REPEAT = "friday_repeat";
	public static final String KEY_SATURDAY_REPEAT = "saturday_repeat";
	public static final String KEY_SUNDAY_REPEAT = "sunday_repeat";
	public static final String KEY_ACTIVE = "active";
	
	/**
	 * SQLite has no boolean type, so the seven weekday repeat columns and active are INTEGER. The
	 * schema does not constrain hour_of_day or minute to a range, so any limits must be enforced
	 * by the code that writes them.
	 */
	public static final String TABLE_CREATE = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NAME + " (" + KEY_ID + " INTEGER PRIMARY KEY, "
			+ KEY_NAME + " TEXT, " + KEY_HOUR_OF_DAY
			+ " INTEGER, " + KEY_MINUTE + " INTEGER, " 
			+ KEY_MONDAY_REPEAT + " INTEGER, "
			+ KEY_TUESDAY_REPEAT + " INTEGER, "
			+ KEY_WEDNESDAY_REPEAT + " INTEGER, "
			+ KEY_THURSDAY_REPEAT + " INTEGER, "
			+ KEY_FRIDAY_REPEAT + " INTEGER, "
			+ KEY_SATURDAY_REPEAT + " INTEGER, "
			+ KEY_SUNDAY_REPEAT + " INTEGER, "
			+ KEY_ACTIVE + " INTEGER);";
	public static final String TABLE_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;
}
