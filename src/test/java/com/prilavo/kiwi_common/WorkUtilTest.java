/*
 * Checks that WorkUtil turns an enabled alarm into a weekly repeating calendar event with a
 * reminder, stores the event id in LocalStorage under the alarm id, and removes both when the
 * alarm is switched off. An in-memory CalendarProvider is registered under the calendar authority,
 * so the inserts and deletes WorkUtil sends through the content resolver land in two maps the test
 * can read. Each test sets the app type to bg and initialises LocalStorage before calling
 * WorkUtil. It then waits on LocalStorage or the event map before asserting.
 */
package com.prilavo.kiwi_common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.google.gson.Gson;
import com.prilavo.kiwi_common.base.BaseApplication;
import com.prilavo.kiwi_common.common.LocalStorage;
import com.prilavo.kiwi_common.common.WorkUtil;
import com.prilavo.kiwi_common.entity.AlarmNotification;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import glubuddy.Robo;

/** WorkUtil writes an alarm into the calendar as a weekly event with a reminder, and takes it out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class WorkUtilTest {

    /** The calendar's events and reminders, in memory. */
    public static class CalendarProvider extends ContentProvider {
        /**
         * Rows are kept by id in insertion order, so the first reminder is the first value in
         * reminders.
         */
        public final Map<Long, ContentValues> events = new LinkedHashMap<>();
        public final Map<Long, ContentValues> reminders = new LinkedHashMap<>();
        /**
         * One counter is shared by both tables, so an event and a reminder never get the same id.
         * The first id is 1.
         */
        private long nextId = 1;

        @Override
        public boolean onCreate() {
            return true;
        }

        private Map<Long, ContentValues> table(Uri uri) {
            // A path whose first segment is events goes to events, and any other path goes to
            // reminders.
            return uri.getPathSegments().get(0).equals("events") ? events : reminders;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            long id = nextId++;
            // Stores a copy, so later changes the caller makes to its values do not alter the
            // stored row.
            table(uri).put(id, new ContentValues(values));
            // The id appended here is the one WorkUtil keeps. The test finds the event under the
            // id stored in LocalStorage, which shows this.
            return ContentUris.withAppendedId(uri, id);
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            // Deletes by the id at the end of the URI and ignores the selection. It returns 1 if a
            // row was removed and 0 otherwise.
            return table(uri).remove(ContentUris.parseId(uri)) == null ? 0 : 1;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @Test
    public void alarmBecomesWeeklyCalendarEventAndLeavesWhenDisabled() {
        BaseApplication application = (BaseApplication) RuntimeEnvironment.getApplication();
        application.setAppType("bg");
        // Registering under CalendarContract.AUTHORITY routes every calendar URI the app uses to
        // this provider.
        CalendarProvider calendar = Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        LocalStorage.init(application);

        // Monday and Wednesday (app codes 2 and 4) at 8:30, a medication alarm
        String json = "{\"id\":\"a1\",\"title\":\"Metformin\",\"enable\":1,\"remindTime\":\"8:30\",\"repeatRemind\":\"2,4\",\"remindType\":\"doseAlarm\"}";
        List<AlarmNotification> alarms = Collections.singletonList(new Gson().fromJson(json, AlarmNotification.class));
        WorkUtil.addCalendarReminder(application, alarms, "a1");
        // Waits until the event id shows up under the alarm's id. The -1 default means that
        // nothing is stored yet.
        Robo.waitFor(() -> LocalStorage.get("a1", -1) != -1);

        long eventId = LocalStorage.get("a1", -1);
        ContentValues event = calendar.events.get(eventId);
        assertEquals("GluBuddy-Medication-Metformin", event.getAsString(CalendarContract.Events.TITLE));
        // The week starts on Sunday, and the two app codes become MO and WE.
        assertEquals("FREQ=WEEKLY;WKST=SU;BYDAY=MO,WE", event.getAsString(CalendarContract.Events.RRULE));
        DateTime start = new DateTime(event.getAsLong(CalendarContract.Events.DTSTART));
        assertEquals(8, start.getHourOfDay());
        assertEquals(30, start.getMinuteOfHour());
        // Joda numbers days from Monday as 1, so 1 and 3 are Monday and Wednesday.
        assertTrue(start.getDayOfWeek() == 1 || start.getDayOfWeek() == 3);
        // The start is the next time the alarm is due: not before today's midnight and less than
        // seven days ahead.
        assertTrue(!start.isBefore(DateTime.now().withTimeAtStartOfDay()) && start.isBefore(DateTime.now().plusDays(7)));
        // The event carries the same push link that ChannelPushUtil reads, with the JSON
        // percent-encoded. %7B is the encoded opening brace.
        assertTrue(event.getAsString(CalendarContract.Events.CUSTOM_APP_URI)
                .startsWith("kiwipushscheme://com.kiwi.push/notify_detail/a1?message=%7B"));
        ContentValues reminder = calendar.reminders.values().iterator().next();
        assertEquals(eventId, (long) reminder.getAsLong(CalendarContract.Reminders.EVENT_ID));
        // Zero minutes puts the reminder at the start of the event.
        assertEquals(0, (int) reminder.getAsInteger(CalendarContract.Reminders.MINUTES));

        // switched off: the event goes and so does the stored id
        json = json.replace("\"enable\":1", "\"enable\":0");
        // The same alarm with enable 0 goes through update, which deletes the event and removes
        // the stored id.
        WorkUtil.updateCalendarReminder(application, Collections.singletonList(new Gson().fromJson(json, AlarmNotification.class)), "a1");
        Robo.waitFor(() -> LocalStorage.get("a1", -1) == -1);
        assertTrue(calendar.events.isEmpty());
    }

    @Test
    public void theEventIsInThePhonesTimeZone() {
        BaseApplication application = (BaseApplication) RuntimeEnvironment.getApplication();
        application.setAppType("bg");
        CalendarProvider calendar = Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        LocalStorage.init(application);
        String json = "{\"id\":\"a2\",\"title\":\"Check glucose\",\"enable\":1,\"remindTime\":\"7:05\",\"repeatRemind\":\"1\",\"remindType\":\"alarmClock\"}";
        WorkUtil.addCalendarReminder(application, Collections.singletonList(new Gson().fromJson(json, AlarmNotification.class)), "a2");
        Robo.waitFor(() -> !calendar.events.isEmpty());
        // The event's time zone is the device's default zone, not a fixed one.
        assertEquals(TimeZone.getDefault().getID(), calendar.events.values().iterator().next().getAsString(CalendarContract.Events.EVENT_TIMEZONE));
    }
}
