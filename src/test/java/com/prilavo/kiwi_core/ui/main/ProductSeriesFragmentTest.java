/*
 * Checks the product series list and detail screens. It covers the install status of each app,
 * downloading an app with a notification and then handing the package to the installer, and
 * opening an app that is already installed. detailOf starts the list, waits for the named row and
 * opens its detail; go reads the text of the detail's action button. Package state comes from
 * Robolectric's ShadowPackageManager. Downloads go to the folder from Downloads.ready, which
 * Downloads.forget releases after every test.
 */
package com.prilavo.kiwi_core.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.prilavo.kiwi_core.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.util.zip.ZipFile;

import glubuddy.Downloads;
import glubuddy.HealthSession;
import glubuddy.Robo;
import glubuddy.TestHost;

public class ProductSeriesFragmentTest extends HealthSession {

    @org.junit.After
    public void forgetFolders() {
        Downloads.forget();
    }

    private TestHost detailOf(String name) {
        TestHost host = TestHost.start(new ProductSeriesFragment());
        Robo.waitFor(() -> withText(host.current().getView(), name) != null);
        rowOf(withText(host.current().getView(), name)).performClick();
        Robo.waitFor(() -> host.current() instanceof ProductSeriesDetailFragment
                && withText(host.current().getView(), name) != null);
        return host;
    }

    private static String go(TestHost host) {
        return ((TextView) host.current().getView().findViewById(R.id.product_series_detail_go)).getText().toString();
    }

    @Test
    public void listShowsEachAppWithWhatCanBeDoneAndOpensItsDetail() {
        TestHost host = TestHost.start(new ProductSeriesFragment());
        Robo.waitFor(() -> withText(host.current().getView(), "Pulse Buddy") != null);
        // The app this code ships in is expected as Installed. An app absent from the package
        // manager offers Install, and its detail shows version v1.0 with the same Install action.
        assertEquals("Installed", ((TextView) rowOf(withText(host.current().getView(), "GluBuddy"))
                .findViewById(R.id.itemSeriesProductStatus)).getText().toString());
        assertEquals("Install", ((TextView) rowOf(withText(host.current().getView(), "BP Buddy"))
                .findViewById(R.id.itemSeriesProductStatus)).getText().toString());

        rowOf(withText(host.current().getView(), "BP Buddy")).performClick();
        Robo.waitFor(() -> host.current() instanceof ProductSeriesDetailFragment
                && withText(host.current().getView(), "Blood pressure readings, trends and reports.") != null);
        assertEquals("v1.0", ((TextView) host.current().getView().findViewById(R.id.product_series_detail_version)).getText().toString());
        assertEquals("Install", go(host));
    }

    @Test
    public void downloadsWithProgressThenAsksToInstall() throws Exception {
        File dir = Downloads.ready();
        TestHost host = detailOf("BP Buddy");
        Application app = RuntimeEnvironment.getApplication();
        // Empties the queue of started activities so the install intent is the only one left. The
        // loop body is empty because getNextStartedActivity itself removes each intent.
        while (Shadows.shadowOf(app).getNextStartedActivity() != null) {
            // what the main screen started before (its permission requests)
        }
        host.current().getView().findViewById(R.id.product_series_detail_go).performClick();
        // Running the main looper lets the click show its dialog. The first item of the dialog's
        // list starts the download.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getListView().performItemClick(null, 0, 0);

        // peekNextStartedActivity leaves the intent in the queue, so the next line can still take
        // it.
        Robo.waitFor(() -> Shadows.shadowOf(app).peekNextStartedActivity() != null);
        Intent install = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The download is saved in the ready folder as name_v_version.apk. It must be a zip whose
        // AndroidManifest.txt names the downloaded app's package.
        File apk = new File(dir, "BP Buddy_v_1.0.apk");
        try (ZipFile zip = new ZipFile(apk)) {
            assertTrue(new java.util.Scanner(zip.getInputStream(zip.getEntry("AndroidManifest.txt"))).useDelimiter("\\A").next().contains("package=com.ixnofen.bpbuddy"));
        }
        NotificationManager nm = (NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // The first notification posted carries the completion title with the app name after a
        // middle dot. The button reads Install again after the download.
        Notification done = Shadows.shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Download complete·BP Buddy", done.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Install", go(host));
    }

    @Test
    public void installedAppOpens() {
        // Registers a package with a launcher activity for the named app. The detail then finds it
        // installed, shows Open, and starts exactly that component on click.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.ixnofen.pulsebuddy";
        info.versionCode = 1;
        info.versionName = "1.0";
        ShadowPackageManager pm = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info);
        ComponentName main = new ComponentName("com.ixnofen.pulsebuddy", "com.ixnofen.pulsebuddy.Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);

        TestHost host = detailOf("Pulse Buddy");
        assertEquals("Open", go(host));
        host.current().getView().findViewById(R.id.product_series_detail_go).performClick();
        // ButterKnife takes the next click only after this one's message has run
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(main, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());
    }
}
