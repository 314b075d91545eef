/*
 * Tests the weekly report list against the in-process server: readings are stored for a past week
 * and for today, a ReportListFragment for type "w" is shown in a TestHost, and the past week's row
 * is awaited. One test unlocks that row with points, checks the report is unlocked on the server,
 * the points are charged and the web view loads the report page, then uses the share sheet to
 * share, copy the link and save to the album. The other checks that the running week only toasts
 * and that too few points lead to the points screen. Each test must call openWeeklyList first,
 * since it sets the host that item and tapSheet read.
 */
package com.prilavo.kiwi_core.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.prilavo.kiwi_common.config.GlobalConfig;
import com.prilavo.kiwi_core.R;
import com.prilavo.kiwi_core.main.ReportDetailFragment;
import com.prilavo.kiwi_core.ui.account.PointsFragment;

import org.joda.time.DateTime;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import glubuddy.ReadingsSession;
import glubuddy.Robo;
import glubuddy.TestHost;

// the snapshot is drawn and decoded for real
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportsTest extends ReadingsSession {

    /**
     * withDayOfWeek(1) moves to that week's Monday, so monday to monday+6 is a whole week already
     * over, whose report the list shows as generated.
     */
    private final DateTime monday = DateTime.now().minusWeeks(2).withDayOfWeek(1);
    private TestHost host;

    /** Readings two weeks back (a generated, locked report) and today (the week still running). */
    private String openWeeklyList() throws Exception {
        // Two readings in the past week and one today; today's falls in the running week and does
        // not count toward the past week's report.
        storeReading(monday.toString("yyyy-MM-dd") + " 07:00:00", 10, 5.5);
        storeReading(monday.plusDays(1).toString("yyyy-MM-dd") + " 09:00:00", 11, 12.0);
        storeReading(DateTime.now().toString("yyyy-MM-dd") + " 07:00:00", 10, 5.0);
        ReportListFragment list = new ReportListFragment();
        Bundle args = new Bundle();
        args.putString("reportType", "w");
        list.setArguments(args);
        host = TestHost.start(list);
        // The row title is the week label followed by "(start——end)", with end six days after
        // start.
        String title = host.getString(R.string.analysis_report_week) + "(" + monday.toString("yyyy-MM-dd") + "——" + monday.plusDays(6).toString("yyyy-MM-dd") + ")";
        // The list fills from the server's answer, so the looper is run until the row appears.
        Robo.waitFor(() -> withText(host.findViewById(R.id.analysis_report_list), title) != null);
        return title;
    }

    /**
     * Opens the report's more sheet, then clicks the view holding the entry's label in the newest
     * dialog, not the label itself.
     */
    private void tapSheet(String entry) {
        click(host.findViewById(R.id.report_more));
        click((View) withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), entry).getParent());
    }

    @Test
    public void unlockAWeeklyReportWithPointsThenShareCopyAndSaveIt() throws Exception {
        String row = openWeeklyList();
        // Tapping a row that is still locked brings up the unlock dialog checked below.
        click(item(row));
        // the dialog names the report and its cost
        assertEquals("Weekly report (" + monday.toString("yyyy-MM-dd") + "——" + monday.plusDays(6).toString("yyyy-MM-dd") + ")", row);
        assertEquals("Unlocking " + row + " costs 10 points. Unlock it now?", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString());
        tapInDialog(host.getString(R.string.common_confirm));
        Robo.waitFor(() -> host.current() instanceof ReportDetailFragment);
        JsonObject report = server.reports.where("userId", userId).stream().filter(r -> "w".equals(r.get("reportType").getAsString())
                && monday.toString("yyyy-MM-dd").equals(r.get("startDate").getAsString())).findFirst().get();
        assertEquals(0, report.get("hasLocked").getAsInt());
        // The balance left after the 10-point charge named in the dialog.
        assertEquals(90, server.user(userId).get("healthCoin").getAsInt());

        // The page's WebView is the first child of the web_browser container.
        android.webkit.WebView web = (android.webkit.WebView) ((ViewGroup) host.findViewById(R.id.web_browser)).getChildAt(0);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains("/bg/report/view?id=" + report.get("id").getAsString()));
        // getFile keeps the path and query, so the same report id is fetched from the server over
        // HTTP.
        String page = page(new java.net.URL(url).getFile());
        // The week's two readings are 5.5 and 12.0, so the average is (5.5 + 12.0) / 2 = 8.75,
        // shown as 8.8, and one of the two in range gives 50.0%.
        assertTrue(page, page.contains("2 readings, 50.0% in the normal range, average 8.8 mmol/L"));

        // Nothing here installs the messenger, so sharing to a friend must not end in a success
        // toast.
        tapSheet(host.getString(R.string.share_wechat_friend));
        assertNotEquals("Share Success", lastToast());
        tapSheet(host.getString(R.string.share_copy_link));
        // Copy link puts the exact address the WebView loaded on the clipboard.
        assertEquals(url, ((ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals(host.getString(R.string.tip_copy_clipboard), lastToast());
        // the title a WebView gives for the page (Robolectric's gives the address)
        java.lang.reflect.Field title = org.robolectric.shadows.ShadowWebView.class.getDeclaredField("originalUrl");
        // originalUrl is private in the shadow, hence reflection; the saved file's name starts
        // with this title, which the last check relies on.
        title.setAccessible(true);
        title.set(shadowOf(web), "Weekly report");
        // on a device the pictures folder lies under the external storage root
        ShadowEnvironment.setExternalStorageDirectory(new File(GlobalConfig.FILE_PATH_DCIM).getParentFile().toPath());
        // Granted up front so saving goes ahead without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        tapSheet(host.getString(R.string.share_save_local));
        assertEquals(host.getString(R.string.tip_save_album), lastToast());
        // Exactly one image named from the page title must land in the pictures folder.
        File[] saved = new File(GlobalConfig.FILE_PATH_DCIM).listFiles((dir, name) -> name.startsWith("Weekly report_"));
        assertEquals(1, saved.length);
    }

    /** The list's row showing this title (or a title starting so). */
    private View item(String title) {
        for (String t : texts(host.findViewById(R.id.analysis_report_list))) {
            if (t.startsWith(title)) return rowOf(withText(host.findViewById(R.id.analysis_report_list), t));
        }
        return null;
    }

    @Test
    public void aReportNotYetGeneratedOrUnlockedWithTooFewPointsLeadsToThePointsScreen() throws Exception {
        String title = openWeeklyList();
        // Lowered after the list opens, to 5 points, below the 10-point cost.
        server.user(userId).addProperty("healthCoin", 5);
        // Only the start of the running week's title is built, because its end part is matched by
        // prefix in item.
        String running = host.getString(R.string.analysis_report_week) + "(" + DateTime.now().withDayOfWeek(1).toString("yyyy-MM-dd");
        click(item(running));
        assertEquals(host.getString(R.string.tip_report_not_generated), lastToast());

        click(item(title));
        // Confirming the unlock with 5 points brings a second dialog, the no-points tip, rather
        // than the report.
        tapInDialog(host.getString(R.string.common_confirm));
        Robo.waitFor(() -> withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), host.getString(R.string.analysis_report_unlock_tip_no_point)) != null);
        tapInDialog(host.getString(R.string.common_confirm));
        Robo.waitFor(() -> host.current() instanceof PointsFragment);
        // The failed unlock leaves the balance as it was.
        assertEquals(5, server.user(userId).get("healthCoin").getAsInt());
    }
}
