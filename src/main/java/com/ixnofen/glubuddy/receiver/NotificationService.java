/*
 * Keeps one process-wide SQLiteOpenHelper over notification.db and appends a row for each saved
 * XGNotification. getInstance creates the instance lazily under the class lock. save copies each
 * field into ContentValues and inserts it, and the database is opened on first use.
 */
package com.ixnofen.glubuddy.receiver;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 保存展示过的推送通知 (a table of its own in the database "notification.db").
 */
public class NotificationService {
	private static NotificationService instance;
	private final SQLiteOpenHelper helper;

	private NotificationService(Context context) {
		// Uses the application context, so the singleton does not keep alive the Activity or
		// Service that first asked for it.
		helper = new SQLiteOpenHelper(context.getApplicationContext(), "notification.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// Runs only when the database file is first created at version 1; onUpgrade below
				// does nothing.
				db.execSQL("CREATE TABLE notification (id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id INTEGER, title TEXT,"
						+ " content TEXT, activity TEXT, notificationActionType INTEGER, update_time TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public static synchronized NotificationService getInstance(Context context) {
		if (instance == null) {
			instance = new NotificationService(context);
		}
		return instance;
	}

	public void save(XGNotification notification) {
		ContentValues values = new ContentValues();
		values.put("msg_id", notification.getMsg_id());
		values.put("title", notification.getTitle());
		values.put("content", notification.getContent());
		values.put("activity", notification.getActivity());
		values.put("notificationActionType", notification.getNotificationActionType());
		values.put("update_time", notification.getUpdate_time());
		// id comes from AUTOINCREMENT, so every call adds a new row, even when the same msg_id is
		// saved twice.
		helper.getWritableDatabase().insert("notification", null, values);
	}
}
