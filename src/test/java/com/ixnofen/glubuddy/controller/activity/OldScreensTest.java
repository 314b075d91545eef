/*
 * Drives the app's activities under Robolectric against a local GluServer, signed in as one user,
 * and checks both what the screens show and what lands in the server's records. Before each test,
 * signIn starts the server, points every OkhttpUtil request at it through the glubuddy.server
 * property and stores the user id where the screens look for it. Tests seed readings, reminders or
 * user fields straight into the server's stores (old and user), build activities, tap and type
 * through the small helpers at the bottom, and wait on background replies with Robo.waitFor. After
 * each test the server stops and the property is cleared so later requests go to the URLs as
 * written.
 */
package com.ixnofen.glubuddy.controller.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.ixnofen.glubuddy.R;
import com.ixnofen.glubuddy.data.MyApplication;
import com.ixnofen.glubuddy.data.MySharedPreferences;
import com.ixnofen.glubuddy.utils.ClientEnvironment;

import glubuddy.Downloads;
import glubuddy.Robo;
import glubuddy.server.GluServer;
import glubuddy.server.OldApi;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.zip.ZipFile;

import ixnofen.com.kiwicommon.activity.AddNoteActivity;
import ixnofen.com.kiwicommon.activity.CityPickerActivity;
import ixnofen.com.kiwicommon.activity.FeedBackActivity;
import ixnofen.com.kiwicommon.activity.MyFeedBackDetailActivity;
import ixnofen.com.kiwicommon.activity.MyFeedBackListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** The older version's screens, signed in, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {
    /**
     * Recreated for every test by signIn, so no record survives from one test to the next.
     */
    private GluServer server;
    /**
     * Gives direct access to the server's stores (readings, notices, feedbacks, bgVersion); the
     * tests look records up by the ids "1", "2" in the order they were added.
     */
    private OldApi old;
    /**
     * The server's own record of the signed-in account: fields added here are what the profile
     * screen loads, and the profile tests read this same object back to see what a save wrote.
     */
    private JsonObject user;
    private String userId;
    /**
     * The Robolectric application, used for string resources, preferences and the package manager.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        ixnofen.com.utils.ButtonUtils.isFastDoubleClick(0); // no tap of the test before counts as this test's first
        // Started before the property is set, because the property takes the server's url().
        server = new GluServer(0).start();
        // OkhttpUtil.target reads this on every request and keeps only the path and query of the
        // app's URL, so each screen's calls reach this server whatever host they name.
        System.setProperty("glubuddy.server", server.url());
        old = OldApi.of(server);
        // The user is created on the server first so that its generated id can be read back below.
        user = server.userFor("13800002222");
        user.addProperty("userName", "Lin");
        user.addProperty("gender", 0);
        // Stored as 60.0; the profile screen is expected to show it as "60".
        user.addProperty("weight", 60.0);
        user.addProperty("birthDay", "1980");
        userId = user.get("id").getAsString();
        // The id is written both to preferences and to the application object, so that screens
        // reading either one see the same signed-in user.
        MySharedPreferences.saveUserId(context, userId);
        MyApplication.getInstance().setUserId(userId);
    }

    @After
    public void stopServer() {
        // Stopping the server first, then clearing the property, leaves no request of a later test
        // aimed at a dead address.
        server.stop();
        System.clearProperty("glubuddy.server");
        Downloads.forget(); // the storage folder FileProvider read is this test's
    }

    @Test
    public void addAReadingFromMain() {
        // setup() runs the activity through create, start and resume, so its views are ready to
        // tap.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.main_add_button);
        // The intent MainActivity started on the tap is used to build the add screen, so any
        // extras it carries reach it.
        Activity add = Robolectric.buildActivity(AddActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Add", ((TextView) add.findViewById(R.id.add_title_text)).getText().toString());
        pause(1500); // the screen reads the profile (user/get) as it opens
        type(add, R.id.add_value, "6.5");
        type(add, R.id.add_note_edit, "after a walk");
        click(add, R.id.add_save_button);
        // The screen closes itself after the save; waiting for that keeps the store lookup below
        // from running before the request lands.
        Robo.waitFor(add::isFinishing);
        // The first stored reading gets id "1"; type "0" is what the screen sends when no other
        // kind is chosen.
        JsonObject r = old.readings.get("1");
        assertEquals(userId, r.get("userId").getAsString());
        assertEquals("0", r.get("type").getAsString());
        assertEquals("6.5", r.get("value").getAsString());
        assertEquals("after a walk", r.get("note").getAsString());
    }

    @Test
    public void graphsListDeleteAndExportTheReadings() throws Exception {
        // Two readings on successive days; the one of 2024-05-02 becomes id "2" and gets the note.
        reading("2024-05-01 07:30", "5.4");
        reading("2024-05-02 07:30", "6.1");
        old.readings.get("2").addProperty("note", "After a walk");
        Activity graphs = Robolectric.buildActivity(GraphsActivity.class).setup().get();
        RecyclerView list = graphs.findViewById(R.id.recycleview);
        // The list fills from a background request, so the count is polled rather than read at
        // once.
        Robo.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Without a measure and layout pass the RecyclerView creates no child views and
        // getChildAt(0) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        TextView firstValue = list.getChildAt(0).findViewById(R.id.data_list_item_value_text);
        // The newest reading (6.1, with id "2") is listed first, with the unit appended.
        assertEquals("6.1mmol/L", firstValue.getText().toString());
        // a row that showed the noted reading, bound again to the other one, shows no note
        RecyclerView.Adapter adapter = list.getAdapter();
        // Position 0 is reading "2", which has the note, and position 1 is reading "1", which has
        // none; binding both into one holder checks that the note field is reset.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.data_list_item_note_text)).getText().toString());

        // A long-press opens a dialog of actions on the row; the item at index 1 deletes the
        // reading.
        list.getChildAt(0).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The delete is a background request; only the server's store size shows it has landed.
        Robo.waitFor(() -> old.readings.size() == 1);
        // The survivor is the 5.4 reading, proving the row deleted was the one shown first.
        assertEquals("5.4", old.readings.get("1").get("value").getAsString());

        // Export writes to external storage, which must read as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Downloads.forget(); // the storage folder FileProvider read may be an earlier test class's
        click(graphs, R.id.graphs2_export_button);
        // The chooser intent and the single file checked below are what this dialog item is
        // expected to produce.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5);
        assertEquals(Intent.ACTION_CHOOSER, waitForNext(graphs).getAction());
        // The export folder must hold exactly one file, so a second export or a leftover file
        // fails the test.
        File[] csv = new File(ClientEnvironment.getDataFolder()).listFiles();
        assertEquals(1, csv.length);
        // The file is decoded as GBK and must contain a row that starts with the first reading's
        // date and time followed by a comma.
        assertTrue(new String(Files.readAllBytes(csv[0].toPath()), "GBK").contains("2024-05-01 07:30,"));

        click(graphs, R.id.graphs2_graphs_button);
        // The graphs view is a WebView; Robolectric records the last URL handed to it.
        String url = shadowOf((WebView) graphs.findViewById(R.id.webview_graphs_pic)).getLastLoadedUrl();
        assertTrue(url, url.contains("/ehealth/html/bgItemDetail.html?userId=" + userId));
    }

    @Test
    public void editAReadingFromGraphs() {
        reading("2024-05-01 07:30", "5.4");
        // Waits until the edit screen shows 5.4, which means it has loaded the reading.
        Activity edit = editFromGraphs("5.4");
        assertEquals(context.getString(R.string.modify), ((TextView) edit.findViewById(R.id.add_title_text)).getText().toString());
        // Only the date part appears on the date button; the time is checked below to survive the
        // save.
        assertEquals("2024-05-01", ((TextView) edit.findViewById(R.id.add_date_button)).getText().toString());
        type(edit, R.id.add_value, "5.8");
        click(edit, R.id.add_save_button);
        // The value changes in place in the store, so the poll reads the same record until it
        // reads 5.8.
        Robo.waitFor(() -> "5.8".equals(old.readings.get("1").get("value").getAsString()));
        // An edit must keep the original time of day of the reading, not reset it.
        assertEquals("2024-05-01 07:30", old.readings.get("1").get("recordDate").getAsString());
    }

    @Test
    public void editAReadingInMgdl() {
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings, R.id.settings_glu_layout);
        // Index 1 of the unit dialog is mg/dL, as the unit test below confirms through the stored
        // preference.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        reading("2024-05-01 07:30", "5.6");
        // 5.6 mmol/L is shown as 100.8 mg/dL (5.6 × 18).
        Activity edit = editFromGraphs("100.8");
        click(edit, R.id.add_save_button);  // unchanged
        Robo.waitFor(edit::isFinishing);
        // Saving the shown 100.8 unchanged must store exactly 5.6, with no rounding drift from
        // converting there and back.
        assertEquals(5.6, old.readings.get("1").get("value").getAsDouble(), 1e-9);
        edit = editFromGraphs("100.8");
        type(edit, R.id.add_value, "108");
        click(edit, R.id.add_save_button);
        Robo.waitFor(edit::isFinishing);
        // 108 mg/dL typed in is stored as 108 / 18 = 6.0 mmol/L.
        assertEquals(6.0, old.readings.get("1").get("value").getAsDouble(), 1e-9);
    }

    @Test
    @Config(qualifiers = "de")
    public void editAReadingWhereTheDecimalSeparatorIsAComma() {
        reading("2024-05-01 07:30", "5.4");
        // Under a German locale the field must still show "5.4", not "5,4".
        Activity edit = editFromGraphs("5.4");
        click(edit, R.id.add_save_button);  // unchanged
        Robo.waitFor(edit::isFinishing);
        // The unchanged value must go back as the string "5.4"; a locale-formatted "5,4" would
        // fail this string comparison.
        assertEquals("5.4", old.readings.get("1").get("value").getAsString());
    }

    @Test
    public void anEditOutlivesAVisitToTheNoteScreen() {
        reading("2024-05-01 07:30", "5.4");
        Activity edit = editFromGraphs("5.4");
        type(edit, R.id.add_value, "5.8");
        // Opens the note screen; the pause, result and resume below mimic leaving the edit screen
        // and coming back.
        click(edit, R.id.add_add_note_button);
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(edit);
        // Robolectric does not carry results between separately built activities, so the note
        // screen's answer is handed over by hand.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("notes", new String[] {"after", "lunch"}));
        instrumentation.callActivityOnResume(edit);
        pause(1500); // a reload of the reading (bg/get) would have landed by now
        // The typed 5.8 must survive the resume rather than be replaced by a fresh load of the
        // stored 5.4.
        assertEquals("5.8", ((EditText) edit.findViewById(R.id.add_value)).getText().toString());
        // The returned note words are joined with single spaces in the note field.
        assertEquals("after lunch", ((EditText) edit.findViewById(R.id.add_note_edit)).getText().toString());
    }

    /** Long-presses the graphs list's one reading, edits it, and waits for the edit field to show the value and the save button to take a tap. */
    private static Activity editFromGraphs(String shown) {
        Activity graphs = Robolectric.buildActivity(GraphsActivity.class).setup().get();
        RecyclerView list = graphs.findViewById(R.id.recycleview);
        // Exactly one reading is expected; the row at index 0 is then the one to edit.
        Robo.waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performLongClick();
        // Item 0 of the long-press dialog opens the edit screen, where item 1 deletes.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Activity edit = Robolectric.buildActivity(AddActivity.class, shadowOf(graphs).getNextStartedActivity()).setup().get();
        EditText value = edit.findViewById(R.id.add_value);
        // The value arrives from a background load; waiting for it also proves the screen is
        // filled before any typing.
        Robo.waitFor(() -> shown.equals(value.getText().toString()));
        pause(1000);  // ButtonUtils ignores a save tap within a second of the last one, in this test or the one before
        return edit;
    }

    @Test
    public void addAReminderAndSwitchItOff() {
        Activity add = Robolectric.buildActivity(AddReminderActivity.class).setup().get();
        // A new reminder's save button reads "Add".
        assertEquals("Add", ((TextView) add.findViewById(R.id.add_reminder_save_button)).getText().toString());
        type(add, R.id.add_reminder_title_edit, "Before breakfast");
        click(add, R.id.add_reminder_repeat_button);
        // The repeat screen's result is passed back by hand, since the two activities are not
        // linked by Robolectric.
        Intent repeatIntent = shadowOf(add).getNextStartedActivity();
        Activity repeat = Robolectric.buildActivity(SetRepeatActivity.class, repeatIntent).setup().get();
        click(repeat, R.id.set_repeat_sunday_layout);
        click(repeat, R.id.set_repeat_saturday_layout);
        click(repeat, R.id.set_repeat_set_button);
        shadowOf(add).receiveResult(repeatIntent, shadowOf(repeat).getResultCode(), shadowOf(repeat).getResultIntent());
        click(add, R.id.add_reminder_save_button);
        Robo.waitFor(add::isFinishing);
        JsonObject notice = old.notices.get("1");
        assertEquals("Before breakfast", notice.get("title").getAsString());
        // This is the repeat list the server stores after the Sunday and Saturday rows were
        // tapped.
        assertEquals("2,3,4,5,6", notice.get("repeatRemind").getAsString());
        // A new reminder is stored switched on.
        assertEquals("1", notice.get("enable").getAsString());

        Activity reminders = Robolectric.buildActivity(ReminderActivity.class).setup().get();
        ViewGroup rows = reminders.findViewById(R.id.reminder_list_layout);
        // The reminder rows are child views of a plain ViewGroup, filled after the list request
        // answers.
        Robo.waitFor(() -> rows.getChildCount() == 1);
        assertEquals("Before breakfast", ((TextView) rows.findViewById(R.id.reminder_list_item_name_text)).getText().toString());
        rows.findViewById(R.id.reminder_list_item_active_layout).performClick();
        // The switch-off is checked on the same store object read above, which the server updates
        // in place.
        Robo.waitFor(() -> "0".equals(notice.get("enable").getAsString()));
    }

    @Test
    public void remindersAreListedOnceWhenTwoRefreshesOverlap() {
        // The reminder is seeded straight into the store rather than added through a screen.
        JsonObject notice = new JsonObject();
        notice.addProperty("userId", userId);
        notice.addProperty("type", "bg");
        notice.addProperty("title", "Before breakfast");
        notice.addProperty("remindTime", "07:30");
        notice.addProperty("enable", "1");
        old.notices.add(notice);
        Activity reminders = Robolectric.buildActivity(ReminderActivity.class).setup().get();
        click(reminders, R.id.bt_retry);
        // Both refreshes are sent before either reply arrives, so the screen handles two
        // overlapping answers.
        click(reminders, R.id.bt_retry); // two refreshes on their way at once
        ViewGroup rows = reminders.findViewById(R.id.reminder_list_layout);
        Robo.waitFor(() -> rows.getChildCount() > 0);
        pause(1000); // the other answers
        // If each answer added its rows without clearing the old ones, two rows would show here.
        assertEquals(1, rows.getChildCount());
    }

    @Test
    public void profileShowsAndSavesTheUser() {
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings, R.id.settings_profile_layout);
        Activity profile = Robolectric.buildActivity(ProfileActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        EditText name = profile.findViewById(R.id.profile_name_edit);
        // The name arrives with the profile request, so the poll also marks the end of the load.
        Robo.waitFor(() -> "Lin".equals(name.getText().toString()));
        assertEquals("1980", ((EditText) profile.findViewById(R.id.profile_birth_edit)).getText().toString());
        // The stored 60.0 is shown without a decimal part.
        assertEquals("60", ((EditText) profile.findViewById(R.id.profile_weight_edit)).getText().toString());
        type(profile, R.id.profile_name_edit, "Lin Wei");
        type(profile, R.id.profile_weight_edit, "62.5");
        click(profile, R.id.profile_save_button);
        // A profile save writes into the server's user object, which this poll reads directly.
        Robo.waitFor(() -> "Lin Wei".equals(user.get("userName").getAsString()));
        assertEquals(62.5, user.get("weight").getAsDouble(), 0.001);
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void profileShowsAndSavesTheWeightWhereACommaIsTheDecimalSeparator() {
        // A weight with a fraction, so the locale's decimal separator matters.
        user.addProperty("weight", 62.5);
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings, R.id.settings_profile_layout);
        Activity profile = Robolectric.buildActivity(ProfileActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        EditText weight = profile.findViewById(R.id.profile_weight_edit);
        Robo.waitFor(() -> !"".equals(weight.getText().toString()));
        // Even where the comma is the decimal separator, the field shows "62.5".
        assertEquals("62.5", weight.getText().toString());
        type(profile, R.id.profile_name_edit, "Lin Wei");
        // Only the name changes; the weight goes back as shown.
        click(profile, R.id.profile_save_button);
        Robo.waitFor(() -> "Lin Wei".equals(user.get("userName").getAsString()));
        // The untouched weight must still be 62.5 after the save, not a misread value.
        assertEquals(62.5, user.get("weight").getAsDouble(), 0.001);
    }

    @Test
    public void settingsChangeTheUnitAndLogOut() {
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings, R.id.settings_glu_layout);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The unit choice is stored as "mgdl" under key gluUnit in the "glubuddy" preferences.
        assertEquals("mgdl", MySharedPreferences.getDataByKey(context, "glubuddy", "gluUnit"));
        assertEquals(context.getString(R.string.blood_glucose_unit_mgdl), ((TextView) settings.findViewById(R.id.settings_glu_text)).getText().toString());

        click(settings, R.id.ll_exit_current_account_layout);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Work posted to the main looper by the logout runs here, before the next screen is
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals(ToLoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // After logout the stored user id reads as an empty string.
        assertEquals("", MySharedPreferences.getUserId(context));
    }

    @Test
    public void knowledgeShowsTheArticlesOfTheAsset() {
        knowledgeShows("Blood glucose basics", "What is blood glucose?", "The amount of sugar");
    }

    @Test
    public void seriesDownloadsAnAppAndOpensItOnceInstalled() throws Exception {
        // The download goes to external storage, which must read as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Clears any storage folder remembered from an earlier test.
        Downloads.forget();
        Activity series = Robolectric.buildActivity(GluSeriesActivity.class).setup().get();
        TextView bp = seriesButton(series, 1);
        // Row 1's app is not installed yet, so its button offers an install.
        assertEquals(context.getString(R.string.install), bp.getText().toString());
        bp.performClick();
        // Item 0 of the dialog starts the download; the installer intent follows once it
        // completes.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("application/vnd.android.package-archive", waitForNext(series).getType());
        // Downloaded packages land in kiwi/apkdownload on external storage.
        File[] apk = new File(Environment.getExternalStorageDirectory(), "kiwi/apkdownload").listFiles();
        assertTrue(manifestOf(apk[0]).contains("package=com.ixnofen.bpbuddy"));

        // Registers the downloaded app as installed, with a launcher activity, in Robolectric's
        // package manager.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.ixnofen.bpbuddy";
        info.versionName = "1.0";
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        pm.installPackage(info);
        ComponentName main = new ComponentName("com.ixnofen.bpbuddy", "com.ixnofen.bpbuddy.Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
        // A new screen instance checks the installed packages again, so it sees the package just
        // added.
        Activity again = Robolectric.buildActivity(GluSeriesActivity.class).setup().get();
        bp = seriesButton(again, 1);
        // With the package installed the same row now offers to open it.
        assertEquals(context.getString(R.string.open), bp.getText().toString());
        bp.performClick();
        // Opening starts the launcher activity registered above.
        assertEquals(main, shadowOf(again).getNextStartedActivity().getComponent());
    }

    @Test
    public void settingsOfferTheNewVersionInstallOnlyWhenSignedAsTheAppAndRate() throws Exception {
        // Makes the server report a newer version than the app's own.
        old.bgVersion.addProperty("versionName", "1.1");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Downloads.forget();
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TextView version = settings.findViewById(R.id.showVersion);
        // The version label changes only after the version request answers.
        Robo.waitFor(() -> context.getString(R.string.discovery_of_new_versions).equals(version.getText().toString()));
        // the server's package carries no signature: deleted, not offered for install
        String unsigned = upgrade(settings);
        ShadowLooper.idleMainLooper();
        // The screen removes its "setting" entry from the download map when the download ends; the
        // file checks wait for that.
        Robo.waitFor(() -> !MyApplication.getInstance().getDownLoadMap().containsKey("setting"));
        // The unmatched package is deleted from storage.
        assertFalse(new File(unsigned).exists());
        // No install screen is started for it.
        assertNull(shadowOf(settings).getNextStartedActivity());

        // The same signature on the app and on the archive makes the next download count as signed
        // by the app.
        Signature[] key = {new Signature("0a0b")};
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        pm.getInternalMutablePackageInfo(context.getPackageName()).signatures = key;
        PackageInfo archive = new PackageInfo();
        archive.packageName = context.getPackageName();
        archive.signatures = key;
        String signed = upgrade(settings);
        // The archive info is tied to the download path just read from the log; the test relies on
        // this happening before the screen checks the finished file.
        pm.setPackageArchiveInfo(signed, archive);
        assertEquals("application/vnd.android.package-archive", waitForNext(settings).getType());
        // The server's package carries a text manifest naming this app at version 1.1.
        assertTrue(manifestOf(new File(signed)).contains("package=com.ixnofen.glubuddy\nversionCode=1\nversionName=1.1"));

        click(settings, R.id.settings_rating_layout);
        // Rating opens the app's store page by a market: URI.
        assertEquals("market://details?id=com.ixnofen.glubuddy", shadowOf(settings).getNextStartedActivity().getDataString());
    }

    /** Taps "check for update" and confirms; the file the download goes to, as the screen logs it. */
    private static String upgrade(Activity settings) {
        click(settings, R.id.settings_detection_update);
        // The settings screen logs the download path under this tag when the update starts.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("glu-SettingsActivity");
        // Takes the newest log line of the tag and strips the prefix, leaving the file path.
        String path = logs.get(logs.size() - 1).msg.substring("apkdownLoadPath=".length());
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return path;
    }

    @Test
    public void mistakesShowTheirMessageAndStoreNothing() {
        Activity add = Robolectric.buildActivity(AddActivity.class).setup().get();
        click(add, R.id.add_class);
        // Item 1 of the kind dialog picks temperature, whose range check rejects 50.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        type(add, R.id.add_value, "50");
        refused(add, R.id.add_save_button, R.string.please_input_reasonable_temperature);
        type(add, R.id.add_value, "36.5");
        // The note text is longer than the screen allows.
        type(add, R.id.add_note_edit, "Slept badly and skipped breakfast");
        refused(add, R.id.add_save_button, R.string.enter_text_up_to_maximum_length);
        type(add, R.id.add_note_edit, "");
        click(add, R.id.add_date_button);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 0 is January, so 2100-01-01 lies in the future.
        date.updateDate(2100, 0, 1);
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        refused(add, R.id.add_save_button, R.string.date_not_exceed_now);

        Activity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        refused(feedback, R.id.add_save_button, R.string.please_input_feedback_content);
        // None of the refused saves reached the server.
        assertEquals(0, old.readings.size());
        assertEquals(0, old.feedbacks.size());

        // last: no save button tapped within the next test's first second (ButtonUtils ignores such a tap)
        Activity note = Robolectric.buildActivity(AddNoteActivity.class,
                new Intent(context, AddNoteActivity.class).putExtra("notes", new String[] {"Slept badly last night"})).setup().get();
        ViewGroup notes = note.findViewById(R.id.add_note_notes_layout);
        // Longer than the 1.5 s between messages and the one second in which a repeat tap is
        // ignored.
        pause(1600);
        // Tapping a note tile would push the field past its limit, so it is refused and the field
        // keeps its text.
        notes.getChildAt(0).performClick();
        assertEquals(context.getString(R.string.enter_text_up_to_maximum_length), ShadowToast.getTextOfLatestToast());
        assertEquals("Slept badly last night", ((EditText) note.findViewById(R.id.add_note_notes_edit)).getText().toString());
    }

    @Test
    public void tappedNotesAreSavedAsTheFieldShowsThem() {
        Activity note = Robolectric.buildActivity(AddNoteActivity.class).setup().get();
        ViewGroup notes = note.findViewById(R.id.add_note_notes_layout);
        // Two tiles are tapped; the saved array must match what the field shows, in that order.
        notes.getChildAt(9).performClick();
        notes.getChildAt(8).performClick();
        click(note, R.id.add_note_save_button);
        String[] saved = shadowOf(note).getResultIntent().getStringArrayExtra("notes");
        // The saved words joined with spaces equal the two notes as shown in the field.
        assertEquals(context.getString(R.string.have_a_headache) + " " + context.getString(R.string.feels_bad), String.join(" ", saved));
    }

    @Test
    public void notesClearedOnTheNoteScreenAreClearedInTheReading() {
        Activity add = Robolectric.buildActivity(AddActivity.class).setup().get();
        type(add, R.id.add_note_edit, "after lunch");
        click(add, R.id.add_add_note_button);
        Intent toNotes = shadowOf(add).getNextStartedActivity();
        Activity note = Robolectric.buildActivity(AddNoteActivity.class, toNotes).setup().get();
        // Clearing the note field means the screen returns an empty set of notes.
        type(note, R.id.add_note_notes_edit, "");
        click(note, R.id.add_note_save_button);
        shadowOf(add).receiveResult(toNotes, Activity.RESULT_OK, shadowOf(note).getResultIntent());
        // The empty result must clear the reading's note, not be ignored.
        assertEquals("", ((EditText) add.findViewById(R.id.add_note_edit)).getText().toString());
    }

    /** Taps the button once the last message has gone (the app shows one every 1.5 s) and finds the one it shows. */
    private void refused(Activity activity, int button, int message) {
        // 1.6 s outlasts the 1.5 s between messages, so the toast checked below is the new one.
        pause(1600);
        click(activity, button);
        assertEquals(context.getString(message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void knowledgeInChinese() {
        // The same checks against the simplified Chinese resources.
        knowledgeShows("血糖基础", "什么是血糖？", "血液中所含的糖。饭后升高");
    }

    @Test
    @Config(qualifiers = "zh-rTW")
    public void knowledgeInTraditionalChinese() {
        // The same checks against the traditional Chinese resources.
        knowledgeShows("血糖基礎", "什麼是血糖？", "血液中所含的糖。飯後升高");
    }

    /** The first section's title in the list, then its first question and the start of its answer. */
    private static void knowledgeShows(String section, String question, String answer) {
        Activity knowledge = Robolectric.buildActivity(KnowledgeActivity.class).setup().get();
        ListView list = knowledge.findViewById(R.id.knowledge_list);
        list.measure(0, 0);
        // A tall layout makes the list create enough rows for the section header and its first
        // question.
        list.layout(0, 0, 480, 1600);
        assertEquals(section, ((TextView) list.getChildAt(0).findViewById(R.id.simple_dark_list_item_text)).getText().toString());
        // Position 1 is the first question below the header at position 0.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(question, ((TextView) knowledge.findViewById(R.id.knowledge_title_text)).getText().toString());
        String shown = ((TextView) knowledge.findViewById(R.id.knowledge_content_text)).getText().toString();
        // Only the start of the answer is compared, so the rest of the text may change.
        assertTrue(shown, shown.startsWith(answer));
    }

    @Test
    public void feedbackIsSentAndListed() {
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings, R.id.settings_suggestion_layout);
        Activity feedback = Robolectric.buildActivity(FeedBackActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        type(feedback, R.id.feedback_content_edit, "The graph is hard to read");
        click(feedback, R.id.add_save_button);
        // The save request runs in the background; the next screen starts only once it has
        // answered.
        Intent next = waitForNext(feedback);
        assertEquals(MyFeedBackListActivity.class.getName(), next.getComponent().getClassName());
        JsonObject sent = old.feedbacks.get("1");
        assertEquals("The graph is hard to read", sent.get("detail").getAsString());
        // Feedback sent without a chosen kind is stored as "problem".
        assertEquals("problem", sent.get("type").getAsString());

        Activity list = Robolectric.buildActivity(MyFeedBackListActivity.class, next).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycleview);
        // The adapter is set only when the list request answers, so it is checked for null first.
        Robo.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        rows.getChildAt(0).performClick();
        Activity detail = Robolectric.buildActivity(MyFeedBackDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        TextView content = detail.findViewById(R.id.feedback_content_text);
        // The detail text arrives from its own request, so it is polled.
        Robo.waitFor(() -> "The graph is hard to read".equals(content.getText().toString()));
    }

    @Test
    public void aQueryTheServerRefusesIsAFailure() {
        // A JSON reply whose code is the string "500" must yield result "failed".
        assertEquals("failed", ixnofen.com.kiwicommon.businessutils.ReceiveRequestOp
                .commonQueryData("{\"code\":\"500\",\"msg\":\"Server error\"}", null, null).get("result"));
    }

    @Test
    public void picturesRemovedInThePreviewAreNotSent() throws Exception {
        Activity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        GridView grid = feedback.findViewById(R.id.gridView);
        ArrayList<String> pictures = new ArrayList<>();
        for (String name : new String[] {"a.jpg", "b.jpg"}) {
            File picture = new File(context.getCacheDir(), name);
            // The picture files need only exist; one byte each suffices.
            Files.write(picture.toPath(), new byte[] {1});
            pictures.add(picture.getPath());
        }
        // With no pictures chosen, position 0 is the tile that opens the picker.
        grid.performItemClick(null, 0, 0); // the add tile
        shadowOf(feedback).receiveResult(shadowOf(feedback).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", pictures));
        // After the picker's result, position 0 is the first picture, which opens the preview.
        grid.performItemClick(null, 0, 0); // the first picture, removed in the preview
        // The preview answers with only the second picture, so the first counts as removed.
        shadowOf(feedback).receiveResult(shadowOf(feedback).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("preview_result", new ArrayList<>(pictures.subList(1, 2))));
        type(feedback, R.id.feedback_content_edit, "The graph is hard to read");
        click(feedback, R.id.add_save_button);
        waitForNext(feedback);
        // The server counts one picture in the sent feedback.
        assertEquals(1, old.feedbacks.get("1").get("pictures").getAsInt());
    }

    @Test
    public void cityPickerFindsAStation() {
        Activity picker = Robolectric.buildActivity(CityPickerActivity.class).setup().get();
        EditText search = picker.findViewById(R.id.et_search);
        // Setting the text starts the search; the results arrive later.
        search.setText("Shang");
        ListView results = picker.findViewById(R.id.cpa_lv_search);
        // Exactly one station must match "Shang".
        Robo.waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() == 1);
        assertTrue(((ixnofen.com.kiwicommon.mode.AreaInfo) results.getAdapter().getItem(0)).getFullName().contains("Shanghai"));
    }

    @Test
    public void webKnowledgeLoadsTheServersArticleList() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.main_web_knowledge_button);
        Activity web = Robolectric.buildActivity(WebKnowledgeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        String url = shadowOf((WebView) web.findViewById(R.id.knowledge_web_view)).getLastLoadedUrl();
        // The article list page is loaded from the server's /ehealth/html path.
        assertTrue(url, url.endsWith("/ehealth/html/bgArticleList.html"));
    }

    @Test
    public void reportLeadsToTheAnalysisPage() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.main_report_button);
        Activity report = Robolectric.buildActivity(ReportActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        click(report, R.id.report_analysis_text);
        Activity analysis = Robolectric.buildActivity(AnalysisActivity.class, shadowOf(report).getNextStartedActivity()).setup().get();
        String url = shadowOf((WebView) analysis.findViewById(R.id.detailed_chart_webview)).getLastLoadedUrl();
        // The analysis page must be loaded over https and name the signed-in user.
        assertTrue(url, url.startsWith("https://") && url.contains("/ehealth/html/bgItemDetail.html?userId=" + userId));
    }

    /**
     * Seeds a reading straight into the server's store for this user; the store assigns its id.
     */
    private void reading(String date, String value) {
        JsonObject r = new JsonObject();
        r.addProperty("userId", userId);
        r.addProperty("recordDate", date);
        // Type and subtype "0", the same kind the add screen stores by default.
        r.addProperty("type", "0");
        r.addProperty("subtype", "0");
        // Kept as a string, as the screens send it.
        r.addProperty("value", value);
        old.readings.add(r);
    }

    private static TextView seriesButton(Activity series, int row) {
        ListView list = series.findViewById(R.id.series_list);
        // The series list is expected to hold two apps; it loads in the background.
        Robo.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.measure(0, 0);
        // Layout makes the list create its rows so the button of one can be returned.
        list.layout(0, 0, 480, 1600);
        return list.getChildAt(row).findViewById(R.id.series_list_item_button);
    }

    /** The manifest entry of an app package the server made. */
    private static String manifestOf(File apk) throws Exception {
        // The server's package holds a plain-text AndroidManifest.txt entry, read here as UTF-8.
        try (ZipFile zip = new ZipFile(apk); Scanner in = new Scanner(zip.getInputStream(zip.getEntry("AndroidManifest.txt")), "UTF-8")) {
            // The \A delimiter makes next() return the whole entry as one token.
            return in.useDelimiter("\\A").next();
        }
    }

    private static Intent waitForNext(Activity activity) {
        // A one-slot array lets the lambda hand back the intent, which getNextStartedActivity
        // yields only once.
        Intent[] next = new Intent[1];
        Robo.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void pause(long millis) {
        // The deadline is fixed once; waitFor then polls until the wall clock reaches it.
        long end = System.currentTimeMillis() + millis;
        Robo.waitFor(() -> System.currentTimeMillis() >= end);
    }

    /**
     * Sets the text directly, with no key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Throws if the activity has no view with this id.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }
}
