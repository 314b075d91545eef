/*
 * Supplies the title, list endpoint, row text and add screen that AccountListFragment needs to
 * show the user's physician visits.
 */
package com.prilavo.kiwi_core.ui.account;

import com.google.gson.JsonObject;
import com.prilavo.kiwi_common.base.BaseFragment;
import com.prilavo.kiwi_core.R;

/**
 * 就诊记录: the user's physician visits; "New" opens AddPhysicianVisitFragment.
 */
public class PhysicianVisitFragment extends AccountListFragment {

    @Override
    protected String title() {
        return getString(R.string.account_title_physician_visit);
    }

    @Override
    protected String url() {
        return "https://www.health-app.example/visit/list";
    }

    @Override
    protected String[] row(JsonObject item) {
        // Each row is two strings: hospital and doctor joined by a space, then the visit time, all
        // read through the inherited text helper.
        return new String[]{text(item, "hospital") + " " + text(item, "doctor"), text(item, "visitTime")};
    }

    @Override
    protected BaseFragment addFragment() {
        return new AddPhysicianVisitFragment();
    }
}
