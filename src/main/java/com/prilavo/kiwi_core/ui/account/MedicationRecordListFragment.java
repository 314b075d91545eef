/*
 * Lists medication records through AccountListFragment. The first line of a row holds the drug
 * name and specification, and the second the date range followed by the record's intake times. New
 * records and row taps both open AddMedicationFragment; a tap also passes the record's id as
 * medicationRecordId.
 */
package com.prilavo.kiwi_core.ui.account;

import android.os.Bundle;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prilavo.kiwi_common.base.BaseFragment;
import com.prilavo.kiwi_core.R;

/**
 * 用药记录: the user's medication records; "New" and a tap open AddMedicationFragment.
 */
public class MedicationRecordListFragment extends AccountListFragment {

    @Override
    protected String title() {
        return getString(R.string.account_title_medication);
    }

    @Override
    protected String url() {
        return "https://www.health-app.example/medication/list";
    }

    @Override
    protected String[] row(JsonObject item) {
        // Each time is appended with a leading space and the result is trimmed, so times "08:00"
        // and "20:00" give "08:00 20:00".
        StringBuilder times = new StringBuilder();
        // Without medicationTimes the loop is skipped, and the second line ends with the date
        // range and a space.
        if (item.has("medicationTimes")) {
            for (JsonElement t : item.getAsJsonArray("medicationTimes")) {
                times.append(' ').append(text(t.getAsJsonObject(), "medicationTime"));
            }
        }
        return new String[]{text(item, "drugName") + " " + text(item, "specification"),
                text(item, "startDate") + " ~ " + text(item, "endDate") + " " + times.toString().trim()};
    }

    @Override
    protected BaseFragment addFragment() {
        return new AddMedicationFragment();
    }

    @Override
    public void onItemViewClick(int adapterViewId, View view, int position) {
        AddMedicationFragment fragment = new AddMedicationFragment();
        Bundle bundle = new Bundle();
        // Only the tapped item's id is passed; opened through addFragment, the form gets no
        // arguments at all.
        bundle.putString("medicationRecordId", text(items.get(position), "id"));
        fragment.setArguments(bundle);
        startFragment(fragment, true);
    }
}
