/*
 * Launches the app as the launcher would, with a stored login, and checks the home screen that
 * SingleActivity shows. The checks cover the newest readings and weekly report, the empty state,
 * the located and picked city weather, the health inspection and product entries, the unread
 * badge, the update offer and download, and the offline case. launch follows LoginActivity's
 * started intent into SingleActivity, then drains any further started intents so later checks see
 * only what a test triggers. current runs pending fragment transactions before looking in
 * single_content, so the helpers read the screen after the latest navigation.
 */
package com.ixnofen.glubuddy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixnofen.glubuddy.R;
import com.prilavo.kiwi_common.base.BaseFragment;
import com.prilavo.kiwi_core.account.LoginActivity;
import com.prilavo.kiwi_common.common.LocalStorage;
import com.prilavo.kiwi_core.main.WeatherCityActivity;
import com.prilavo.kiwi_core.ui.main.MessageFragment;
import com.prilavo.kiwi_core.ui.main.ProductSeriesDetailFragment;
import com.prilavo.kiwi_core.ui.main.ProductSeriesFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import glubuddy.Downloads;
import glubuddy.ReadingsSession;
import glubuddy.Robo;

public class GluHomeFragmentTest extends ReadingsSession {

    @org.junit.After
    public void forgetFolders() {
        Downloads.forget();
    }

    /** The geocoder's answer for the location stand-in's position. */
    @Implements(Geocoder.class)
    public static class Places {
        /**
         * Static because Robolectric creates the shadow instance itself, so a test sets the answer
         * here before launching.
         */
        static List<Address> found = Collections.emptyList();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // The arguments are ignored, so any position yields the address list the test set.
            return found;
        }

        @Implementation
        protected static boolean isPresent() {
            // Reporting a geocoder as present lets code that checks isPresent go on to call
            // getFromLocation.
            return true;
        }
    }

    private Context app;

    @Before
    public void grant() {
        // Location and storage permissions are granted before each test so home can locate the
        // user and read files without stopping at a request.
        app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** From the launcher with the stored login: LoginActivity goes on to the main screen, which shows home. */
    private SingleActivity launch() {
        // LoginActivity is set up only to capture the intent it starts, which with the session's
        // stored login is the main screen.
        Robolectric.buildActivity(LoginActivity.class).setup();
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SingleActivity single = Robolectric.buildActivity(SingleActivity.class, started).setup().get();
        // Drains every other started intent, so assertions on started activities later in a test
        // see only those the test caused.
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the main screen started on its way (its permission requests)
        }
        return single;
    }

    private static BaseFragment current(SingleActivity host) {
        // Without this, a navigation just triggered by a click would not yet be visible to
        // findFragmentById.
        host.getSupportFragmentManager().executePendingTransactions();
        return (BaseFragment) host.getSupportFragmentManager().findFragmentById(R.id.single_content);
    }

    private static String text(SingleActivity host, int id) {
        return ((TextView) current(host).getView().findViewById(id)).getText().toString();
    }

    private static void tap(SingleActivity host, String text) {
        // Clicks the row holding the matching text, not the text view itself, since the row
        // carries the click handling.
        click(rowOf(withText(current(host).getView(), text)));
    }

    @Test
    public void dashboardShowsNewestReadingsChartAndWeekReport() throws Exception {
        // Of the three readings, the before slot must show the newest one, 7.5, and the after slot
        // the one reading of the other kind, 9.2, each with its title.
        storeReading("2026-12-14 07:30", 10, 5.6);
        storeReading("2026-12-14 09:30", 11, 9.2);
        storeReading("2026-12-15 07:30", 10, 7.5);
        SingleActivity host = launch();
        Robo.waitFor(() -> text(host, R.id.home_glu_meal_before_value).equals("7.5"));
        assertEquals("Before breakfast", text(host, R.id.home_glu_meal_before_title));
        assertEquals("9.2", text(host, R.id.home_glu_meal_after_value));
        assertEquals("After breakfast", text(host, R.id.home_glu_meal_after_title));
        // The report heading names the week that contains the stored readings, and the chart is
        // shown in place of its empty view.
        assertEquals("Weekly report 2026-12-14——2026-12-20", text(host, R.id.data_report_period));
        assertEquals(View.VISIBLE, current(host).getView().findViewById(R.id.chart).getVisibility());
        assertEquals(View.GONE, current(host).getView().findViewById(R.id.chart_empty).getVisibility());
    }

    @Test
    public void noReadingsShowsEmptyStateWithAdd() {
        SingleActivity host = launch();
        // With no readings the empty chart view shows, and the text check also waits for the
        // product list to load.
        Robo.waitFor(() -> current(host).getView().findViewById(R.id.chart_empty).getVisibility() == View.VISIBLE
                && withText(current(host).getView(), "Pulse Buddy") != null);
        // The empty state's add button must switch straight to the add-data screen.
        click(current(host).getView().findViewById(R.id.chart_empty_add));
        assertTrue(current(host) instanceof GluAddDataFragment);
    }

    /** Today's weather at a station from the server, as home shows it: temperatures, then the sky. */
    private String today(String stationCode) throws Exception {
        // Reads the station's forecast from the server and returns today's entry formatted as home
        // shows it, or null when no entry's date is today. minTemp and maxTemp are appended in
        // their JSON form.
        for (com.google.gson.JsonElement day : com.google.gson.JsonParser.parseString(page("/weather/getBrief?stationCode=" + stationCode))
                .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("list")) {
            JsonObject w = day.getAsJsonObject();
            if (w.get("date").getAsString().equals(java.time.LocalDate.now().toString()))
                return w.get("minTemp") + "℃~" + w.get("maxTemp") + "℃ " + w.get("weatherSummary").getAsString();
        }
        return null;
    }

    private static String weather(SingleActivity host) {
        // Joins the two weather views with a space so the result can be compared with today's
        // output.
        return text(host, R.id.home_weather_temperature) + " " + text(host, R.id.home_weather_info);
    }

    @Test
    @Config(shadows = Places.class)
    public void locatedCityWeatherThenPickedCityWeather() throws Exception {
        // A fresh last-known GPS fix plus the geocoder answer in Places let home resolve its city.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.23);
        here.setLongitude(121.47);
        here.setTime(System.currentTimeMillis());
        Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Address address = new Address(Locale.US);
        address.setLocality("Shanghai");
        Places.found = Collections.singletonList(address);

        SingleActivity host = launch();
        // The application's station code changes once the located city is matched to a station,
        // and the test waits for that before checking the city and weather text.
        Robo.waitFor(() -> "101020100".equals(current(host).getBaseApplication().getCityStationCode()));
        assertEquals("Shanghai", text(host, R.id.home_weather_city));
        assertEquals(today("101020100"), weather(host));

        // Tapping the city asks WeatherCityActivity for a result. The picker is built from that
        // same intent, a city row is clicked, and its result intent is fed back to home.
        click(current(host).getView().findViewById(R.id.home_weather_city));
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(host).getNextStartedActivityForResult();
        assertEquals(WeatherCityActivity.class.getName(), asked.intent.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(WeatherCityActivity.class, asked.intent).setup().get();
        Robo.waitFor(() -> withText(picker.getWindow().getDecorView(), "Guangzhou") != null);
        withText(picker.getWindow().getDecorView(), "Guangzhou").performClick();
        Shadows.shadowOf(host).receiveResult(asked.intent, Activity.RESULT_OK, Shadows.shadowOf(picker).getResultIntent());
        // The picked city must replace the located one in both the stored station code and the
        // weather shown.
        Robo.waitFor(() -> "101280101".equals(current(host).getBaseApplication().getCityStationCode()));
        assertEquals("Guangzhou", text(host, R.id.home_weather_city));
        assertEquals(today("101280101"), weather(host));
    }

    @Test
    public void healthInspectOpensQuestionnaireOrResult() {
        // Only questionnaire 2 has a stored answer, so one home entry leads to the questions and
        // the other straight to the result.
        JsonObject answer = new JsonObject();
        answer.addProperty("userId", userId);
        answer.addProperty("srhId", "2");
        answer.addProperty("score", 3);
        server.answers.add(answer);
        SingleActivity host = launch();
        Robo.waitFor(() -> withText(current(host).getView(), "Diabetes risk test") != null);
        tap(host, "Diabetes risk test");
        Robo.waitFor(() -> current(host) instanceof GluQuestionnaireFragment && withText(current(host).getView(), "[Single choice] 1.Your age") != null);
        // The questionnaire receives its id in the healthInspectId argument.
        assertEquals("1", current(host).getArguments().getString("healthInspectId"));

        host.popBackStack();
        Robo.waitFor(() -> current(host) instanceof GluHomeFragment && withText(current(host).getView(), "Low blood glucose check") != null);
        tap(host, "Low blood glucose check");
        // The answered check opens its result at once, with the report page passed as param_url.
        assertTrue(current(host) instanceof GluHealthInspectResultFragment);
        assertTrue(current(host).getArguments().getString("param_url").endsWith("/srh/view/2/" + userId));
    }

    @Test
    public void productsOpenTheirDetailOrTheList() {
        SingleActivity host = launch();
        Robo.waitFor(() -> withText(current(host).getView(), "BP Buddy") != null);
        // A product entry opens the series detail, with the series id as its argument.
        tap(host, "BP Buddy");
        assertTrue(current(host) instanceof ProductSeriesDetailFragment);
        assertEquals("2", current(host).getArguments().getString("seriesId"));

        host.popBackStack();
        Robo.waitFor(() -> current(host) instanceof GluHomeFragment && withText(current(host).getView(), "BP Buddy") != null);
        // this app is installed, yet it opens its detail rather than itself
        click(rowOf(withText(current(host).getView().findViewById(R.id.home_product_series_list), "GluBuddy")));
        assertEquals("1", current(host).getArguments().getString("seriesId"));

        host.popBackStack();
        Robo.waitFor(() -> current(host) instanceof GluHomeFragment && current(host).getView() != null);
        // The see-all entry opens the full series list.
        click(current(host).getView().findViewById(R.id.home_product_series_all));
        assertTrue(current(host) instanceof ProductSeriesFragment);
    }

    @Test
    public void unreadMessagesShowOnTheBellWhichOpensTheList() throws Exception {
        // Three unread messages for this user, which the bell badge must count.
        for (int i = 0; i < 3; i++) {
            JsonObject m = new JsonObject();
            m.addProperty("userId", userId);
            m.addProperty("readFlag", 0);
            server.messages.add(m);
        }
        SingleActivity host = launch();
        View bell = current(host).getView().findViewById(R.id.home_notification);
        Robo.waitFor(() -> "3".equals(badge(bell)));
        click(bell);
        assertTrue(current(host) instanceof MessageFragment);
    }

    private Dialog offered() {
        // Publishes a newer version on the server, launches, and checks that the update dialog
        // names that version and its description before returning it.
        server.latestVersion.addProperty("versionCode", 2);
        server.latestVersion.addProperty("versionName", "2.0");
        server.latestVersion.addProperty("description", "Faster charts");
        launch();
        Robo.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(withText(dialog.getWindow().getDecorView(), "New version v2.0") != null);
        assertTrue(withText(dialog.getWindow().getDecorView(), "Faster charts") != null);
        return dialog;
    }

    @Test
    public void newerVersionOfferedAndNextTimeRemembered() throws Exception {
        offered();
        tapInDialog("Next time");
        // The choice is remembered in LocalStorage under the key the app reads.
        assertTrue(LocalStorage.get("nextTimeUpdte", false));

        // Clearing the dialog record means any dialog found later can only come from the second
        // launch.
        ShadowDialog.reset();
        SingleActivity again = launch();
        Robo.waitFor(() -> withText(current(again).getView(), "Pulse Buddy") != null);
        // The sleep and the extra wait give any delayed update check time to show a dialog before
        // the test asserts that none appeared.
        Thread.sleep(500);
        Robo.waitFor(() -> true);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void updateDownloadsWithNotificationAndAsksToInstall() throws Exception {
        // Downloads.ready returns the folder where the downloaded APK must appear.
        File dir = Downloads.ready();
        offered();
        tapInDialog("Update");
        // The install request is the activity started once the download ends, and it must carry
        // the package archive type.
        Robo.waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(dir, "GluBuddy_v_2.0.apk").length() > 0);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification must be the completed download, offering to install.
        Notification done = Shadows.shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Download complete·GluBuddy", done.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Tap to install", done.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(1, done.extras.getInt(Notification.EXTRA_PROGRESS));
    }

    @Test
    public void offlineShowsItsMessage() {
        // With no active network, home must say so in a toast, keep the city placeholder, show the
        // empty chart, and stay on home when the bell is tapped.
        Shadows.shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SingleActivity host = launch();
        Robo.waitFor(() -> true);
        assertEquals("No network connection", lastToast());
        assertEquals("Locating…", text(host, R.id.home_weather_city));
        assertEquals(View.VISIBLE, current(host).getView().findViewById(R.id.chart_empty).getVisibility());
        click(current(host).getView().findViewById(R.id.home_notification));
        assertTrue(current(host) instanceof GluHomeFragment);
    }
}
