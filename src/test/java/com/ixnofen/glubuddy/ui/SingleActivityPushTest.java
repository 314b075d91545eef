/*
 * Runs SingleActivity against a GluServer started for each test, with the login written to
 * LocalStorage. The tests check how the main screen handles push messages, calendar reminder links
 * and copying server alarms into the calendar. Pushes arrive as broadcasts that carry a JSON
 * payload. Each message type either opens its own fragment or leaves the current one as it is.
 * Calendar tests register a content provider under the calendar authority and find each alarm's
 * event through the event id stored in LocalStorage under the alarm id.
 */
package com.ixnofen.glubuddy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.CalendarContract;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.huawei.hms.support.api.push.PushReceiver;
import com.ixnofen.glubuddy.GluApplication;
import com.ixnofen.glubuddy.R;
import com.prilavo.kiwi_common.WorkUtilTest.CalendarProvider;
import com.prilavo.kiwi_common.common.LocalStorage;
import com.prilavo.kiwi_common.common.WorkUtil;
import com.prilavo.kiwi_common.entity.AlarmNotification;
import com.prilavo.kiwi_core.receiver.HuaweiPushReceiver;
import com.prilavo.kiwi_core.ui.main.MessageDetailFragment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

import glubuddy.Robo;
import glubuddy.server.GluServer;

/** Push messages, calendar reminders and the alarm sync at start, as the main screen takes them. */
@RunWith(RobolectricTestRunner.class)
public class SingleActivityPushTest {

    /**
     * Granted all together in the sync test and passed back in the same order, with one result per
     * entry.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.READ_PHONE_STATE};

    private GluServer server;
    private String userId;
    private Application app;

    @Before
    public void logIn() throws Exception {
        // Port 0 lets the server take any free port, and its URL goes into the property used as
        // the app's server address.
        server = new GluServer(0).start();
        System.setProperty("glubuddy.server", server.url());
        app = RuntimeEnvironment.getApplication();
        // The server user's id becomes the logged-in user, so alarms and messages added with it
        // belong to the app's session.
        userId = server.userFor("13800138000").get("id").getAsString();
        LocalStorage.put("islogin", true);
        LocalStorage.put("userId", userId);
        LocalStorage.put("mobileNumber", "13800138000");
    }

    @After
    public void stopServer() {
        // The push callback is set statically, so it is reset before the next test builds an
        // activity.
        HuaweiPushReceiver.registerPushCallback(null);
        server.stop();
    }

    /**
     * Adds an enabled bg alarm for this user and returns the stored object, which carries the id
     * the server assigned.
     */
    private JsonObject alarm(String title, String remindType) {
        JsonObject a = new JsonObject();
        a.addProperty("userId", userId);
        a.addProperty("appType", "bg");
        a.addProperty("title", title);
        a.addProperty("remindTime", "8:30");
        a.addProperty("repeatRemind", "2,4");
        a.addProperty("enable", 1);
        a.addProperty("remindType", remindType);
        return server.alarms.add(a);
    }

    private static Fragment shown(SingleActivity activity) {
        // Lets pending broadcasts and transactions run before reading the fragment in
        // single_content.
        Robo.waitFor(() -> true);
        return activity.getSupportFragmentManager().findFragmentById(R.id.single_content);
    }

    @Test
    public void aPushMessageOfEachTypeOpensItsScreen() {
        ShadowBuild.setManufacturer("HUAWEI");
        SingleActivity activity = Robolectric.buildActivity(SingleActivity.class).setup().get();
        String messageId = server.messages.add(message("Your report is ready")).get("id").getAsString();
        // Each case gives a message type, a content id and the expected fragment's simple name.
        // Null means the shown fragment must stay the very same object.
        String[][] cases = {{"measurementAlarm", "1", "AddAlarmFragment"}, {"messageDetail", messageId, "MessageDetailFragment"},
                {"reportDetail", "7", "ReportDetailFragment"}, {"articleDetail", "3", "KnowledgeDetailFragment"},
                {"versionUpdate", "1", null}, {"other", "1", null}};
        for (String[] c : cases) {
            Fragment before = shown(activity);
            // The payload is sent as UTF-8 bytes in the receiver's message extra, addressed to
            // this package only.
            String json = "{\"appType\":\"bg\",\"messageType\":\"" + c[0] + "\",\"messageTitle\":\"t\",\"contentId\":\"" + c[1] + "\"}";
            app.sendBroadcast(new Intent(PushReceiver.ACTION_RECEIVE).setPackage(app.getPackageName())
                    .putExtra(PushReceiver.EXTRA_MESSAGE, json.getBytes(StandardCharsets.UTF_8)));
            Fragment after = shown(activity);
            if (c[2] == null) {
                // The message type is passed as the assertion message so that a failing case names
                // itself.
                assertSame(c[0], before, after);
                continue;
            }
            assertEquals(c[0], c[2], after.getClass().getSimpleName());
            if (after instanceof MessageDetailFragment) {
                // the message detail screen shows the pushed message itself
                TextView title = after.getView().findViewById(com.prilavo.kiwi_core.R.id.message_detail_title);
                Robo.waitFor(() -> "Your report is ready".contentEquals(title.getText()));
            }
        }
    }

    private JsonObject message(String title) {
        JsonObject m = new JsonObject();
        m.addProperty("userId", userId);
        m.addProperty("type", "reportGenerated");
        m.addProperty("title", title);
        m.addProperty("content", "Open it from the report list");
        m.addProperty("readFlag", 0);
        return m;
    }

    @Test
    public void aCalendarReminderOpensTheAppAtTheScreenItNames() {
        CalendarProvider calendar = Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        ((GluApplication) app).setAppType("bg");
        // The server JSON is turned into the entity WorkUtil takes. The title contains # and &,
        // which the reminder link has to carry while still resolving.
        AlarmNotification alarm = new Gson().fromJson(alarm("Check #2 & after insulin", "measurementAlarm"), AlarmNotification.class);
        WorkUtil.addCalendarReminder(app, Collections.singletonList(alarm), "bg");
        // The calendar write is finished once an event id is stored under the alarm's id.
        Robo.waitFor(() -> LocalStorage.get(alarm.getId(), -1) != -1);
        // The event's custom app URI is the link the calendar would open.
        String link = calendar.events.get((long) LocalStorage.get(alarm.getId(), -1)).getAsString(CalendarContract.Events.CUSTOM_APP_URI);

        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.getPackageName());
        // The link must resolve to SingleActivity in this package, and launching with it must open
        // the alarm screen.
        assertEquals(SingleActivity.class.getName(), app.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        SingleActivity activity = Robolectric.buildActivity(SingleActivity.class, open).setup().get();
        assertEquals("AddAlarmFragment", shown(activity).getClass().getSimpleName());
    }

    @Test
    public void onceThePermissionsAreGrantedTheServersAlarmsGoToTheCalendarOnceEach() {
        CalendarProvider calendar = Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        String first = alarm("Before breakfast", "measurementAlarm").get("id").getAsString();
        String second = alarm("Metformin", "doseAlarm").get("id").getAsString();
        ActivityController<SingleActivity> controller = Robolectric.buildActivity(SingleActivity.class).setup();
        // Before the permissions are granted, setup writes nothing to the calendar.
        assertTrue(calendar.events.isEmpty());

        // the user grants them; the permission dialog closes and the screen resumes
        shadowOf(app).grantPermissions(PERMISSIONS);
        int[] granted = new int[PERMISSIONS.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // The grant results arrive with the calendar request code, and the following pause and
        // resume runs the sync.
        controller.get().onRequestPermissionsResult(SingleActivity.REQUEST_PERMISSION_CALENDAR, PERMISSIONS, granted);
        controller.pause().resume();
        Robo.waitFor(() -> LocalStorage.get(first, -1) != -1 && LocalStorage.get(second, -1) != -1);
        List<String> titles = new ArrayList<>();
        for (ContentValues event : calendar.events.values()) titles.add(event.getAsString(CalendarContract.Events.TITLE));
        // Sorting makes the check independent of the order in which the provider holds the events.
        Collections.sort(titles);
        assertEquals("[GluBuddy-Measurement-Before breakfast, GluBuddy-Medication-Metformin]", titles.toString());

        // each later resume writes them again in place of the old events
        int firstEvent = LocalStorage.get(first, -1);
        controller.pause().resume();
        // Two events after the second sync, with a new id for the first alarm, mean each old event
        // was dropped when its replacement was written.
        Robo.waitFor(() -> LocalStorage.get(first, -1) != -1 && LocalStorage.get(first, -1) != firstEvent && LocalStorage.get(second, -1) != -1);
        assertEquals(2, calendar.events.size());
    }
}
