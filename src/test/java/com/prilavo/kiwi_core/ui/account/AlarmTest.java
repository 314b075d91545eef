/*
 * Tests reminders end to end. A fake calendar provider is registered, and each add, edit, switch
 * and delete is checked against the server's alarm records and the calendar events. LocalStorage
 * maps an alarm id to its calendar event id, and eventTitle reads through that mapping. Other
 * tests check that a row rebuilt after a switch shows the server's state, that a refused switch
 * flips back, and that a cancelled repeat-day change is not saved.
 */
package com.prilavo.kiwi_core.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.provider.CalendarContract;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.SwitchCompat;
import android.widget.TimePicker;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.prilavo.kiwi_common.WorkUtilTest;
import com.prilavo.kiwi_common.common.LocalStorage;
import com.prilavo.kiwi_common.entity.AlarmNotification;
import com.prilavo.kiwi_core.R;
import com.prilavo.kiwi_core.account.AddAlarmFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import glubuddy.Robo;

/** Reminders: each change reaches the server and the phone's calendar. */
public class AlarmTest extends AccountSession {

    private String eventTitle(WorkUtilTest.CalendarProvider calendar, String alarmId) {
        // The value stored under the alarm id is its event id, and -1 when none is stored. The
        // cast makes the map key a Long, not an Integer. A missing event gives null instead of a
        // title.
        ContentValues event = calendar.events.get((long) LocalStorage.get(alarmId, -1));
        return event == null ? null : event.getAsString(CalendarContract.Events.TITLE);
    }

    @Test
    public void addEditSwitchAndDeleteReachTheCalendar() {
        // The fake provider is registered under the calendar authority before launch, so calendar
        // writes from the app land in its events map.
        WorkUtilTest.CalendarProvider calendar = Robolectric.setupContentProvider(WorkUtilTest.CalendarProvider.class, CalendarContract.AUTHORITY);
        launch();
        entry(str(R.string.account_alarm));
        Robo.waitFor(() -> current() instanceof AlarmFragment && screen() != null);
        AlarmFragment alarms = (AlarmFragment) current();
        waitText(str(R.string.tip_no_alarm));

        // add: an empty title is refused, then a title and a time are saved
        click(R.id.account_add_alarm);
        Robo.waitFor(() -> current() instanceof AddAlarmFragment && screen() != null);
        click(R.id.account_add_alarm);
        assertEquals(str(R.string.tip_alarm_content), toast());
        ((AppCompatEditText) activity.findViewById(R.id.add_alarm_content)).setText("Check glucose");
        click(R.id.add_alarm_time);
        // Setting 7 and 5 is expected to be stored as "7:05", with the hour not zero-padded.
        TimePicker picker = dialog().findViewById(R.id.dialog_time_picker);
        picker.setCurrentHour(7);
        picker.setCurrentMinute(5);
        dialog().findViewById(R.id.dialog_confirm).performClick();
        click(R.id.account_add_alarm);
        // Waits both for the return to the list fragment and for the one stored record.
        Robo.waitFor(() -> current() == alarms && server.alarms.size() == 1);
        // find with a predicate that always matches returns every alarm, and the only one is
        // taken.
        JsonObject stored = server.alarms.find(a -> true).get(0);
        assertEquals("7:05", stored.get("remindTime").getAsString());
        String id = stored.get("id").getAsString();
        Robo.waitFor(() -> eventTitle(calendar, id) != null);
        // Only the end of the event title is checked against the alarm text.
        assertTrue(eventTitle(calendar, id).endsWith("Check glucose"));

        // edit from the list
        tap("Check glucose");
        Robo.waitFor(() -> current() instanceof AddAlarmFragment && screen() != null);
        waitText("7:05");
        ((AppCompatEditText) activity.findViewById(R.id.add_alarm_content)).setText("Check glucose before lunch");
        click(R.id.account_add_alarm);
        Robo.waitFor(() -> current() == alarms);
        Robo.waitFor(() -> eventTitle(calendar, id) != null && eventTitle(calendar, id).endsWith("before lunch"));
        // The record read earlier already shows the new title, so the server changes that object
        // in place.
        assertEquals("Check glucose before lunch", stored.get("title").getAsString());

        // off and on again
        waitText("before lunch");
        SwitchCompat toggle = screen().findViewById(R.id.item_alarm_switch);
        toggle.performClick();
        // Switching off sets enable to 0 and removes both the event id mapping and the calendar
        // event.
        Robo.waitFor(() -> stored.get("enable").getAsInt() == 0 && LocalStorage.get(id, -1) == -1);
        assertTrue(calendar.events.isEmpty());
        toggle.performClick();
        // Switching on again sets enable to 1 and creates a calendar event again under the same
        // alarm id.
        Robo.waitFor(() -> stored.get("enable").getAsInt() == 1 && eventTitle(calendar, id) != null);

        // delete, after the confirmation
        alarms.alertBeforeDelete(activity, new Gson().fromJson(stored, AlarmNotification.class));
        dialog().findViewById(R.id.dialog_confirm).performClick();
        Robo.waitFor(() -> server.alarms.size() == 0 && calendar.events.isEmpty());
        waitText(str(R.string.tip_no_alarm));
    }

    @Test
    public void aSwitchShowsTheStateTheServerKeeps() {
        Robolectric.setupContentProvider(WorkUtilTest.CalendarProvider.class, CalendarContract.AUTHORITY);
        JsonObject alarm = new JsonObject();
        alarm.addProperty("userId", user.get("id").getAsString());
        alarm.addProperty("appType", "bg");
        alarm.addProperty("title", "Check glucose");
        alarm.addProperty("remindTime", "7:05");
        alarm.addProperty("repeatRemind", "1,2,3,4,5,6,7");
        alarm.addProperty("enable", 1);
        // The alarm is seeded on the server before launch, switched on and set to every day.
        server.alarms.add(alarm);
        launch();
        entry(str(R.string.account_alarm));
        waitText("Check glucose");
        RecyclerView list = screen().findViewById(R.id.alarm_list);

        // switched off, the row bound again still shows it off
        toggle().performClick();
        Robo.waitFor(() -> alarm.get("enable").getAsInt() == 0);
        Robo.settle();
        // Rebinding every row checks that the switch follows the stored state rather than the old
        // view.
        list.getAdapter().notifyDataSetChanged();
        Robo.waitFor(() -> true);
        assertFalse(toggle().isChecked());

        // a switch the server refuses goes back
        server.alarms.remove(alarm.get("id").getAsString());
        toggle().performClick();
        assertTrue(toggle().isChecked());
        Robo.settle();
        Robo.waitFor(() -> !toggle().isChecked());
    }

    /**
     * Looked up anew on each call, because rebinding may give the row a different view.
     */
    private SwitchCompat toggle() {
        return screen().findViewById(R.id.item_alarm_switch);
    }

    @Test
    public void repeatDaysChangedAndThenCancelledAreNotSaved() {
        open(new AddAlarmFragment());
        ((AppCompatEditText) activity.findViewById(R.id.add_alarm_content)).setText("Check glucose");
        click(R.id.add_alarm_time);
        // The time dialog is confirmed with its default time.
        dialog().findViewById(R.id.dialog_confirm).performClick();
        // Monday unticked in the repeat dialog, then cancelled
        click(R.id.add_alarm_repeat);
        RecyclerView days = dialog().findViewById(R.id.dialog_list);
        // The repeat dialog lists seven days, and the wait covers their delay.
        Robo.waitFor(() -> days.getChildCount() == 7);
        days.getChildAt(1).performClick();
        dialog().findViewById(R.id.dialog_cancel).performClick();
        click(R.id.account_add_alarm);
        Robo.waitFor(() -> server.alarms.size() == 1);
        // The cancelled dialog leaves the default of all seven days.
        assertEquals("1,2,3,4,5,6,7", server.alarms.find(a -> true).get(0).get("repeatRemind").getAsString());
    }
}
