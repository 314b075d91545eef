/*
 * Exercises the glucose entry form and what follows it on a TestHost: picking a time, the
 * overwrite prompt for a reading already stored at a nearby time, the detail screen, the profile
 * screen offered after saving, and the form's input checks. Readings and the profile are seeded
 * and read back through helpers inherited from ReadingsSession. The time picker is built from the
 * intent the host recorded, and its result is fed back to the host by hand. Asynchronous loads and
 * saves are awaited with Robo.waitFor.
 */
package com.ixnofen.glubuddy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.JsonObject;
import com.haibin.calendarview.Calendar;
import com.ixnofen.glubuddy.R;
import com.prilavo.kiwi_core.ui.account.UserProfileFragment;
import com.prilavo.kiwi_core.ui.main.AddDataTimeActivity;

import org.joda.time.DateTime;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.List;

import glubuddy.ReadingsSession;
import glubuddy.Robo;
import glubuddy.TestHost;

public class AddReadingTest extends ReadingsSession {

    private TestHost host;
    private View form;

    private void openForm() {
        host = TestHost.start(new GluAddDataFragment());
        form = host.current().getView();
        // The remark chips must exist before a test taps one by its text.
        Robo.waitFor(() -> ((RecyclerView) form.findViewById(R.id.add_data_remarks_glu)).getChildCount() > 0);
    }

    private void type(int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /** Taps the time and opens the picker with the intent the form sent. */
    private AddDataTimeActivity openPicker() {
        click(form.findViewById(R.id.add_data_time_glu));
        // peek leaves the request queued, so getNextStartedActivityForResult can later pair the
        // picker's result with it.
        Intent asked = shadowOf(host).peekNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(AddDataTimeActivity.class, asked).setup().get();
    }

    private void tap(Activity a, int id) {
        click(a.findViewById(id));
    }

    private void save() {
        click(form.findViewById(R.id.add_data_save_glu));
    }

    @Test
    public void addReadingAtPickedTimeAsksOverSameMealAndShowsItsLevel() throws Exception {
        completeProfile();
        DateTime lastYear = DateTime.now().minusYears(1);
        // A reading at 07:00 on the same date last year gives the calendar a mark and the save an
        // existing reading to overwrite.
        storeReading(lastYear.toString("yyyy-MM-dd") + " 07:00:00", 10, 9.0);
        openForm();
        type(R.id.add_data_value_glu, "5.6");
        click(withText(form, "Exercised"));
        type(R.id.add_data_remark_glu, "walked");

        AddDataTimeActivity picker = openPicker();
        // One year-minus step moves the title to the same date last year.
        tap(picker, R.id.add_data_time_calendar_year_minus);
        assertEquals(lastYear.toString("yyyy-MM-dd"), ((TextView) picker.findViewById(R.id.add_data_time_title)).getText().toString());
        // The calendar's marks are read from its private mSchemes field; the wait ends once
        // exactly one mark sits on the seeded day.
        Field f = com.haibin.calendarview.CalendarView.class.getDeclaredField("mSchemes");
        f.setAccessible(true);
        Robo.waitFor(() -> {
            try {
                List<?> marks = (List<?>) f.get(picker.findViewById(R.id.add_data_time_calendar_content));
                return marks.size() == 1 && ((Calendar) marks.get(0)).getDay() == lastYear.getDayOfMonth();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        ((TimePicker) picker.findViewById(R.id.add_data_time_picker)).setHour(7);
        ((TimePicker) picker.findViewById(R.id.add_data_time_picker)).setMinute(30);
        tap(picker, R.id.add_data_time_confirm);
        ShadowActivity shadowPicker = shadowOf(picker);
        assertTrue(picker.isFinishing());
        // The host receives the picker's own result code and intent, as if the framework had
        // delivered them.
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivityForResult().intent, shadowPicker.getResultCode(), shadowPicker.getResultIntent());
        // The form now shows last year's date with 07:30.
        assertEquals(lastYear.toString("yyyy-MM-dd") + " 07:30", ((TextView) form.findViewById(R.id.add_data_time_glu)).getText().toString());

        save();
        // Saving near the 07:00 reading raises the override dialog.
        Robo.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), host.getString(R.string.tip_data_override)) != null);
        tapInDialog(host.getString(R.string.common_confirm));
        // The detail tip is filled in asynchronously, so the wait also checks its text.
        Robo.waitFor(() -> host.current() instanceof GluAnalysisDetailFragment
                && ((TextView) host.findViewById(R.id.analysis_detail_tip)).length() > 0);

        // One reading remains, so the 07:30 save replaced the 07:00 one rather than adding a
        // second.
        assertEquals(1, stored().size());
        JsonObject r = stored().get(0);
        assertEquals(5.6, r.get("value").getAsDouble(), 0.001);
        assertEquals(lastYear.toString("yyyy-MM-dd") + " 07:30", r.get("recordDate").getAsString());
        // The Exercised chip is stored as the label sport_yes.
        assertEquals("sport_yes", r.get("label").getAsString());
        assertEquals("Normal: keep it up", ((TextView) host.findViewById(R.id.analysis_detail_tip)).getText().toString());
        assertTrue(((TextView) host.findViewById(R.id.analysis_detail_glu_quantity)).getText().toString().startsWith("5.6"));
        // The remark line joins the typed remark and the chip text.
        assertEquals(host.getString(R.string.common_remark) + ":walked,Exercised", ((TextView) host.findViewById(R.id.analysis_detail_remark)).getText().toString());
    }

    @Test
    public void incompleteProfileOffersTheProfileScreenWhichSavesIt() {
        openForm();
        type(R.id.add_data_value_glu, "6.5");
        save();
        Robo.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Without completeProfile the reading is still stored before the dialog offers the profile
        // screen.
        assertEquals(1, stored().size());
        tapInDialog(host.getString(R.string.common_confirm));
        Robo.waitFor(() -> host.current() instanceof UserProfileFragment
                && "13800138000".equals(((TextView) host.findViewById(R.id.user_profile_name)).getText().toString()));

        click(host.findViewById(R.id.user_profile_birthday));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 2 is March and the field shows 1980-03-04.
        date.updateDate(1980, 2, 4);
        click(date.getButton(DatePickerDialog.BUTTON_POSITIVE));
        // Height and weight each open a text-input dialog, and findEdit locates its field by
        // walking the dialog's views.
        for (int id : new int[]{R.id.user_profile_height, R.id.user_profile_weight}) {
            click(host.findViewById(id));
            android.support.v7.app.AlertDialog input = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
            findEdit(input).setText(id == R.id.user_profile_height ? "172" : "68");
            click(input.getButton(DatePickerDialog.BUTTON_POSITIVE));
        }
        assertEquals("1980-03-04", ((TextView) host.findViewById(R.id.user_profile_birthday)).getText().toString());
        click(host.findViewById(R.id.user_profile_save));
        // Leaving the profile screen shows the save was handled before the server record is read.
        Robo.waitFor(() -> !(host.current() instanceof UserProfileFragment));

        JsonObject u = server.user(userId);
        assertEquals("1980-03-04", u.get("birthDay").getAsString());
        assertEquals(172, u.get("height").getAsDouble(), 0.001);
        assertEquals(68, u.get("weight").getAsDouble(), 0.001);
    }

    private static EditText findEdit(android.app.Dialog d) {
        return findEdit(d.getWindow().getDecorView());
    }

    /**
     * Depth-first search that returns the first EditText found, or null when the tree holds none.
     */
    private static EditText findEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                EditText e = findEdit(((android.view.ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    @Test
    public void emptyValueAndTimesOutOfRangeShowTheirMessageAndStoreNothing() {
        openForm();
        save();
        // An empty value is refused with tip_null_value.
        Robo.waitFor(() -> host.getString(R.string.tip_null_value).equals(lastToast()));

        AddDataTimeActivity picker = openPicker();
        // One step ahead is a year in the future, refused with tip_wrong_time.
        tap(picker, R.id.add_data_time_calendar_year_plus);
        tap(picker, R.id.add_data_time_confirm);
        assertEquals(host.getString(R.string.tip_wrong_time), lastToast());
        // Three steps back from there land two years before today, refused as too long ago; the
        // picker stays open and nothing is stored.
        for (int i = 0; i < 3; i++) tap(picker, R.id.add_data_time_calendar_year_minus);
        tap(picker, R.id.add_data_time_confirm);
        assertEquals(host.getString(R.string.tip_time_long_ago), lastToast());
        assertFalse(picker.isFinishing());
        assertTrue(stored().isEmpty());
    }

    @Test
    public void aYearStepFromFebruary29KeepsAValidDay() {
        openForm();
        AddDataTimeActivity picker = openPicker();
        // Searches back from last year for the nearest leap year, so the date is never in the
        // future.
        int leap = DateTime.now().getYear() - 1;
        while (!new DateTime(leap, 1, 1, 0, 0).year().isLeap()) leap--;
        ((com.haibin.calendarview.CalendarView) picker.findViewById(R.id.add_data_time_calendar_content)).scrollToCalendar(leap, 2, 29);
        tap(picker, R.id.add_data_time_calendar_year_plus);
        // The year after a leap year has no February 29, so the step must clamp to the 28th.
        assertEquals((leap + 1) + "-02-28", ((TextView) picker.findViewById(R.id.add_data_time_title)).getText().toString());
        tap(picker, R.id.add_data_time_confirm);
    }
}
