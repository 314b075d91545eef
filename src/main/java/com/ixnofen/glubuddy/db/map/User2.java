/*
 * Defines the user2 SQLite table, holding name, age, weight and gender under an automatically
 * assigned _id, with statements to create and drop it.
 */
package com.ixnofen.glubuddy.db.map;

public class User2 {
	public static final String TABLE_NAME = "user2";
	
	public static final String KEY_SID = "sid";
	public static final String KEY_ID = "_id";
	public static final String KEY_NAME = "name";
	public static final String KEY_AGE = "age";
	public static final String KEY_WEIGHT = "weight";
	public static final String KEY_GENDER = "gender";
	
	/**
	 * weight is DOUBLE here, so it keeps double precision, unlike the float weight in the account
	 * preferences.
	 */
	public static final String TABLE_CREATE = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NAME + " (" + KEY_ID + " INTEGER PRIMARY KEY, " + KEY_SID +
			" TEXT, " + KEY_NAME + " TEXT, " + KEY_AGE + " INTEGER, "
			+ KEY_WEIGHT + " DOUBLE, " + KEY_GENDER + " INTEGER);";
	public static final String TABLE_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;
}
