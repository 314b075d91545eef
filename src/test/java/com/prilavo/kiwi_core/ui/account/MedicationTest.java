/*
 * Drives the medication screens from the account tab. The add screen refuses a save with no drug.
 * Choosing a drug opens MedicationListActivity for a result, which the test builds from the
 * recorded intent and feeds back to the add screen. The default period and times are then checked,
 * as are the record saved to the server and an edit made from the list. pickDate sets dates
 * through the shared date dialog, and a second test checks the default end date after a leap-day
 * start.
 */
package com.prilavo.kiwi_core.ui.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.DatePicker;

import com.google.gson.JsonObject;
import com.prilavo.kiwi_core.R;
import com.prilavo.kiwi_core.account.MedicationListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.time.LocalDate;

import glubuddy.Robo;

/** Medication: pick a drug by letter, keep the default times, set the period, save, find it in the list, edit it. */
public class MedicationTest extends AccountSession {

    private void pickDate(int field, LocalDate date) {
        click(field);
        ((DatePicker) dialog().findViewById(R.id.dialog_birthday)).updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dialog().findViewById(R.id.dialog_confirm).performClick();
    }

    @Test
    public void pickDrugSaveListAndEdit() {
        launch();
        entry(str(R.string.account_title_medication));
        waitText(str(R.string.account_list_empty));
        click(R.id.account_list_add);
        Robo.waitFor(() -> current() instanceof AddMedicationFragment && screen() != null);
        click(R.id.account_save_medication);
        // Saving before a drug is chosen shows the select-drug toast.
        assertEquals(str(R.string.tip_hint_please_select_drug), toast());

        click(R.id.add_medication_drug_name);
        // The drug list is not started by Robolectric, so it is built from the recorded intent,
        // and its result is later given back with receiveResult.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        MedicationListActivity drugs = Robolectric.buildActivity(MedicationListActivity.class, request.intent).setup().get();
        RecyclerView list = drugs.findViewById(R.id.medication_list);
        // The list is filled after a delay, and the wait ends at 12 items.
        Robo.waitFor(() -> list.getAdapter().getItemCount() == 12);
        drugs.onChooseLetter("M");
        Robo.waitFor(() -> list.findViewHolderForAdapterPosition(10) != null);
        // After jumping to M, adapter position 10 is the row clicked, and the checks below expect
        // it to be Metformin.
        list.findViewHolderForAdapterPosition(10).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(drugs).getResultCode());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(drugs).getResultIntent());
        Robo.waitFor(() -> true);
        waitText("Metformin");
        // The 12:30 time appears without being set, as one of the default times.
        waitText("12:30");

        LocalDate today = LocalDate.now();
        pickDate(R.id.add_medication_drug_period_start, today);
        // The end date defaults to one year after the chosen start.
        waitText(today.plusYears(1).toString());
        click(R.id.account_save_medication);
        Robo.waitFor(() -> current() instanceof MedicationRecordListFragment && server.medications.size() == 1);
        JsonObject saved = server.medications.find(m -> true).get(0);
        assertEquals("Metformin", saved.get("drugName").getAsString());
        // The saved record keeps three times and repeats on all seven days.
        assertEquals(3, saved.getAsJsonArray("medicationTimes").size());
        assertEquals("1,2,3,4,5,6,7", saved.get("period").getAsString());

        tap("Metformin 500 mg");
        Robo.waitFor(() -> current() instanceof AddMedicationFragment && screen() != null);
        waitText("Metformin");
        pickDate(R.id.add_medication_drug_period_end, today.plusMonths(3));
        click(R.id.account_save_medication);
        // The wait reads endDate from the record taken earlier, so the edit must change the
        // server's record in place.
        Robo.waitFor(() -> today.plusMonths(3).toString().equals(saved.get("endDate").getAsString()));
        Robo.waitFor(() -> current() instanceof MedicationRecordListFragment);
        waitText(today.plusMonths(3).toString());
    }

    @Test
    public void aStartOnFebruary29EndsOnFebruary28NextYear() {
        launch();
        entry(str(R.string.account_title_medication));
        waitText(str(R.string.account_list_empty));
        click(R.id.account_list_add);
        Robo.waitFor(() -> current() instanceof AddMedicationFragment && screen() != null);
        pickDate(R.id.add_medication_drug_period_start, LocalDate.of(2024, 2, 29));
        // A year after February 29, 2024 has no February 29, so the shown end date falls back to
        // 2025-02-28.
        waitText("2025-02-28");
    }
}
