/*
 * Runs calendar provider inserts and deletes asynchronously for AlarmNotification objects passed
 * as the cookie, and keeps each notification's event id in LocalStorage. Insertion takes two
 * steps. The caller inserts an event, and onInsertComplete, seeing an event URI, parses the new id
 * and inserts a reminder with that id as token. The second callback sees a reminder URI and stores
 * the token under the notification id. A completed delete removes that entry, while query and
 * update results are only logged.
 */
package com.prilavo.kiwi_common.common;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Message;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.prilavo.kiwi_common.base.BaseApplication;
import com.prilavo.kiwi_common.entity.AlarmNotification;
import com.orhanobut.logger.Logger;

import org.apache.commons.lang3.StringUtils;

public class CalendarAsyncQueryHandler extends AsyncQueryHandler {

	/**
	 * Created lazily and bound to the application's content resolver. The insert callback reuses
	 * it to chain the reminder insert.
	 */
	private static CalendarAsyncQueryHandler calendarAsyncQueryHandler;

	public static CalendarAsyncQueryHandler getInstance() {
		if (calendarAsyncQueryHandler == null) {
			calendarAsyncQueryHandler = new CalendarAsyncQueryHandler(BaseApplication.getBaseApplication().getContentResolver());
		}
		return calendarAsyncQueryHandler;
	}

	public CalendarAsyncQueryHandler(ContentResolver cr) {
		super(cr);
	}

	@Override
	protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
		super.onQueryComplete(token, cookie, cursor);
		Logger.d("token : " + token + "; cursor : " + cursor + "; cookie : " + cookie);
	}

	@Override
	protected void onInsertComplete(int token, Object cookie, Uri uri) {
		super.onInsertComplete(token, cookie, uri);
		Logger.d("token : " + token + "; uri : " + uri + "; cookie : " + cookie);
		AlarmNotification alarmNotification = (AlarmNotification) cookie;
		// A null URI from a failed insert leads to no action.
		String uriStr = uri == null ? null : uri.toString();
		if (!TextUtils.isEmpty(uriStr)) {
			if (StringUtils.startsWith(uriStr, CalendarContract.Events.CONTENT_URI.toString())) {
				// 获取 event ID
				int event;
				// The last path segment of an event URI is its row id: ".../events/42" gives 42.
				event = Integer.parseInt(uri.getLastPathSegment());
				Logger.i("onInsertComplete : " + alarmNotification.getTitle() + " " + event);
				if (-1 != event) {
					// 为event添加提醒
					ContentValues values = new ContentValues();
					values.put(CalendarContract.Reminders.EVENT_ID, event);
					values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
					// 提前0分钟有提醒
					values.put(CalendarContract.Reminders.MINUTES, 0);
					Logger.d(values);
					// the event id is passed as token so the reminder callback can store it
					getInstance().startInsert(event, alarmNotification, CalendarContract.Reminders.CONTENT_URI, values);
				} else {
					Logger.d("Add Failure : " + alarmNotification.getTitle());
				}
			} else if (StringUtils.startsWith(uriStr, CalendarContract.Reminders.CONTENT_URI.toString())) {
				// The token here is the event id from the first step, so the notification id ends
				// up mapped to its calendar event; the -1 passed to get marks the absence of a
				// mapping.
				LocalStorage.put(alarmNotification.getId(), token);
				Logger.i("Added Success : " + alarmNotification.getTitle() + ",eventId : " + LocalStorage.get(alarmNotification.getId(), -1) + "\n" + alarmNotification);
			}
		}
	}

	@Override
	protected void onUpdateComplete(int token, Object cookie, int result) {
		super.onUpdateComplete(token, cookie, result);
		Logger.d("token : " + token + "; result : " + result + "; cookie : " + cookie);
	}

	@Override
	protected void onDeleteComplete(int token, Object cookie, int result) {
		super.onDeleteComplete(token, cookie, result);
		Logger.d("token : " + token + "; result : " + result + "; cookie : " + cookie);
		// The cookie must be the AlarmNotification whose id keys the stored event id. The entry is
		// removed whatever row count the delete returns.
		final AlarmNotification alarmNotification = (AlarmNotification) cookie;
		LocalStorage.remove(alarmNotification.getId());
		Logger.i("Rows deleted:  " + alarmNotification.getTitle());
	}


	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Logger.d("message : " + msg);
	}
}
