/*
 * Static helpers for users. Writes forward to MainDBAdapter. Lookups pass a selection or sort
 * order to getUser2. getContentValues builds the row map that insert and update use.
 */
package com.ixnofen.glubuddy.model;

import android.content.ContentValues;
import android.content.Context;

import com.ixnofen.glubuddy.db.adapter.MainDBAdapter;
import com.ixnofen.glubuddy.po.UserItem2;

import java.util.List;

public class UserModel {
	public static int clear(Context context) {
		return MainDBAdapter.clearUser2(context);
	}
	
	public static long insert(Context context, ContentValues values) {
		return MainDBAdapter.insertUser2(context, values);
	}
	
	public static int update(Context context, int id, ContentValues values) {
		return MainDBAdapter.updateUser2(context, id, values);
	}
	
	public static int delete(Context context, int id) {
		return MainDBAdapter.deleteUser2(context, id);
	}

	/**
	 * Returns the user only when exactly one row has this _id, otherwise null.
	 */
	public static UserItem2 get(Context context, int _id) {
		String selection = "_id=" + _id;
		List<UserItem2> items = MainDBAdapter.getUser2(context, selection, null, null);
		if (items.size() == 1)
			return items.get(0);
		return null;
	}
	
	/**
	 * Lists every user, since no selection is passed, sorted by name with Android's COLLATE
	 * LOCALIZED, which orders text by the device locale.
	 */
	public static List<UserItem2> query(Context context) {
		String sortOrder = "name"
				+ " COLLATE LOCALIZED ASC";
		return MainDBAdapter.getUser2(context, null, sortOrder, null);
	}
	
	/**
	 * sid and name are skipped when null, so an update keeps their stored values. age, weight and
	 * gender are always written.
	 */
	public static ContentValues getContentValues(String sid,
			String name, int age, double weight, int gender) {
		ContentValues values = new ContentValues();
		if (sid != null)
			values.put("sid", sid);
		if (name != null)
			values.put("name", name);
		values.put("age", age);
		values.put("weight", weight);
		values.put("gender", gender);
		return values;
	}
}
