/*
 * Checks the analysis screen on a TestHost: the month list with its detail dialog and month
 * stepping, editing and deleting a reading from its long-press menu, and the chart and report
 * tabs. Readings are seeded on the server through ReadingsSession, and every check waits with
 * Robo.waitFor for asynchronous loads. The long-press menu opens in a window of its own, so it is
 * found through the framework's list of window roots.
 */
package com.ixnofen.glubuddy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnofen.glubuddy.R;
import com.prilavo.kiwi_core.ui.main.AnalysisDataChartFragment;
import com.prilavo.kiwi_core.ui.main.ReportListFragment;

import org.joda.time.DateTime;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import glubuddy.ReadingsSession;
import glubuddy.Robo;
import glubuddy.TestHost;

public class AnalysisTest extends ReadingsSession {

    /**
     * Same yyyy-MM-dd form the readings and the detail text use.
     */
    private final String today = DateTime.now().toString("yyyy-MM-dd");
    private TestHost host;

    /**
     * The given text showing up in the content is the sign that the list has loaded.
     */
    private View openList(String shown) {
        host = TestHost.start(new GluAnalysisFragment());
        Robo.waitFor(() -> withText(host.findViewById(R.id.analysis_content), shown) != null);
        return host.findViewById(R.id.analysis_content);
    }

    /** Long-presses a reading of the month list and picks an entry of its menu. */
    private void menu(View list, String value, String entry) throws Exception {
        withText(list, value).performLongClick();
        Robo.waitFor(() -> true);
        // WindowManagerGlobal keeps its root views in mViews, read by reflection; the last root is
        // the newest window, which holds the menu's list.
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        List<?> roots = (List<?>) views.get(global);
        ListView items = find((View) roots.get(roots.size() - 1));
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Clicks each item whose text matches entry, passing its index as both position and
            // id.
            if (entry.equals(items.getAdapter().getItem(i).toString())) items.performItemClick(null, i, i);
        }
        Robo.waitFor(() -> true);
    }

    /**
     * Depth-first search that returns the first ListView found, or null.
     */
    private static ListView find(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = find(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    @Test
    public void monthListShowsTheReadingsAndOneReadingsDetail() throws Exception {
        storeReading(today + " 06:30:00", 10, 7.2);
        // One reading today and one last month; the list opens on this month, so only 7.2 shows at
        // first.
        storeReading(DateTime.now().minusMonths(1).toString("yyyy-MM-dd") + " 12:00:00", 21, 9.9);
        View list = openList("7.2");
        assertNull(withText(list, "9.9"));
        click(withText(list, "7.2"));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The detail joins the date, the time without seconds and the meal label.
        assertEquals(today + " 06:30 Before breakfast", ((TextView) dialog.findViewById(R.id.dialog_analysis_detail_time_glu)).getText().toString());

        // Stepping back a month swaps the list to last month's reading.
        click(list.findViewById(R.id.analysis_data_title_time_minus));
        Robo.waitFor(() -> withText(list, "9.9") != null);
        assertNull(withText(list, "7.2"));
    }

    @Test
    public void editAReadingFromTheMonthListThenDeleteIt() throws Exception {
        String id = storeReading(today + " 06:30:00", 10, 7.2);
        View list = openList("7.2");
        menu(list, "7.2", host.getString(R.string.common_modify));
        Robo.waitFor(() -> host.current() instanceof GluAddDataFragment
                && "7.2".equals(((TextView) host.findViewById(R.id.add_data_value_glu)).getText().toString()));
        ((TextView) host.findViewById(R.id.add_data_value_glu)).setText("8.4");
        click(host.findViewById(R.id.add_data_save_glu));
        Robo.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The edited reading keeps its time, so saving asks to overwrite; confirming updates the
        // server record with that id to 8.4.
        tapInDialog(host.getString(R.string.common_confirm));
        Robo.waitFor(() -> host.current() instanceof GluAnalysisDetailFragment);
        assertEquals(8.4, server.readings.get(id).get("value").getAsDouble(), 0.001);

        // A new host reloads the list with the edited value.
        View again = openList("8.4");
        menu(again, "8.4", host.getString(R.string.common_delete));
        // Deleting removes the reading from the server and from the list.
        Robo.waitFor(() -> stored().isEmpty() && withText(again, "8.4") == null);
    }

    @Test
    public void chartTabShowsTheRatesAndOpensAReadingReportTabOpensTheWeeklyList() throws Exception {
        String id = storeReading(today + " 06:30:00", 10, 7.2);
        View list = openList("7.2");
        click(withText(host.findViewById(R.id.analysis_tabs), host.getString(R.string.analysis_chart)));
        AnalysisDataChartFragment chart = (AnalysisDataChartFragment) host.current().getChildFragmentManager().findFragmentById(R.id.analysis_content);
        android.webkit.WebView web = (android.webkit.WebView) ((ViewGroup) chart.getView()).getChildAt(0);
        ShadowWebView shadow = shadowOf(web);
        // The web view may load by URL or by data with a base URL, so either is read; it must ask
        // for this user's weekly rate chart.
        String url = shadow.getLastLoadedUrl() != null ? shadow.getLastLoadedUrl() : shadow.getLastLoadDataWithBaseURL().baseUrl;
        assertTrue(url, url.contains("/bg/chart/rate?userId=" + userId + "&period=week"));
        String page = page(new java.net.URL(url).getFile());
        // The page is fetched from the server to check its rate cell and the edit link carrying
        // the reading's id.
        assertTrue(page, page.contains("<td>100.0%</td>") && page.contains("loadNative('ModifyData','" + id + "')"));

        // Calls loadNative directly, as the page's link would, which opens the form for that
        // reading.
        chart.loadNative("ModifyData", id);
        Robo.waitFor(() -> host.current() instanceof GluAddDataFragment
                && "7.2".equals(((TextView) host.findViewById(R.id.add_data_value_glu)).getText().toString()));

        host.onBackPressed();
        Robo.waitFor(() -> host.findViewById(R.id.analysis_tabs) != null);
        click(withText(host.findViewById(R.id.analysis_tabs), host.getString(R.string.analysis_report)));
        click(host.findViewById(R.id.analysis_report_type_quarter));
        // The quarter report shows a not-yet-open dialog instead of a list.
        assertTrue(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), host.getString(R.string.tip_not_open_please_waiting)) != null);
        click(host.findViewById(R.id.analysis_report_type_week));
        Robo.waitFor(() -> host.current() instanceof ReportListFragment);
        // The week report opens the report list titled with the week report name.
        assertTrue(withText(host.findViewById(R.id.topbar), host.getString(R.string.analysis_report_week)) != null);
    }
}
