/*
 * Checks the weather-city picker, opened with the located city in the stationName extra. Hot
 * cities load after a wait, and picking one finishes with RESULT_OK and the name in the result
 * intent. A search replaces the hot list with matching rows, and an empty query brings back the
 * located city and the hot cities. A null location disables the location row, and leaving by back
 * gives RESULT_CANCELED.
 */
package com.prilavo.kiwi_core.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.SearchView;

import com.prilavo.kiwi_core.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import glubuddy.HealthSession;
import glubuddy.Robo;

public class WeatherCityActivityTest extends HealthSession {

    /**
     * The located city goes in as the stationName extra, and null is allowed for the
     * unknown-location case.
     */
    private Activity open(String located) {
        Intent intent = new Intent().putExtra("stationName", located);
        return Robolectric.buildActivity(WeatherCityActivity.class, intent).setup().get();
    }

    @Test
    public void hotCityIsPicked() {
        Activity activity = open("Beijing");
        // The hot-city row shows up only after a delay, so the test waits for it before clicking.
        Robo.waitFor(() -> withText(activity.getWindow().getDecorView(), "Shanghai") != null);
        withText(activity.getWindow().getDecorView(), "Shanghai").performClick();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        // Picking a city must set both RESULT_OK and a result intent holding the chosen name.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("Shanghai", shadow.getResultIntent().getStringExtra("stationName"));
    }

    @Test
    public void searchByNameThenClearShowsHotCitiesAgain() {
        Activity activity = open("Beijing");
        SearchView search = activity.findViewById(R.id.weather_city_search);
        // The true argument submits the query, not just types it.
        search.setQuery("wuh", true);
        Robo.waitFor(() -> withText(activity.getWindow().getDecorView(), "Wuhan, Hubei") != null);
        // While search results are shown, the hot city Shanghai must be gone from the screen.
        assertNull(withText(activity.getWindow().getDecorView(), "Shanghai"));

        // an empty search sends nothing: the located city and the hot cities come back
        search.setQuery("", true);
        Robo.waitFor(() -> withText(activity.getWindow().getDecorView(), "Shanghai") != null);
        // The located city Beijing returns together with the hot cities.
        assertNotNull(withText(activity.getWindow().getDecorView(), "Beijing"));

        search.setQuery("Wuhan", true);
        Robo.waitFor(() -> withText(activity.getWindow().getDecorView(), "Wuhan, Hubei") != null);
        withText(activity.getWindow().getDecorView(), "Wuhan, Hubei").performClick();
        // The row reads "Wuhan, Hubei" but the result carries only "Wuhan".
        assertEquals("Wuhan", Shadows.shadowOf(activity).getResultIntent().getStringExtra("stationName"));
    }

    @Test
    public void locatedCityIsPickedUnlessUnknown() {
        Activity activity = open("Chengdu");
        // No wait is needed here: the location row can be clicked as soon as the activity is set
        // up.
        activity.findViewById(R.id.item_weather_city_location).performClick();
        assertEquals("Chengdu", Shadows.shadowOf(activity).getResultIntent().getStringExtra("stationName"));

        Activity unknown = open(null);
        // With no located city the location row is disabled, so it cannot return a name.
        assertEquals(false, unknown.findViewById(R.id.item_weather_city_location).isEnabled());
        unknown.onBackPressed();
        // Backing out without a choice leaves the result as RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(unknown).getResultCode());
    }
}
