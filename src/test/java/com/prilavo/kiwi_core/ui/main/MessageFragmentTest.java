/*
 * Tests the message list and the message detail against messages and weekly reports created on the
 * test server. The message helper adds a message for the session user through MoreRoutes and
 * returns its JSON. Tests then watch fields such as readFlag and hasLocked on that returned
 * object. openAndTap opens a detail by message id and taps its content, the step that leads on to
 * a report. confirm presses the confirm button of the dialog that showed last.
 */
package com.prilavo.kiwi_core.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prilavo.kiwi_core.R;
import com.prilavo.kiwi_core.main.ReportDetailFragment;
import com.prilavo.kiwi_core.ui.account.PointsFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import glubuddy.HealthSession;
import glubuddy.Robo;
import glubuddy.TestHost;
import glubuddy.server.MoreRoutes;

public class MessageFragmentTest extends HealthSession {

    private JsonObject message(String type, String foreignKey, String title, String content) {
        return MoreRoutes.message(server, userId, type, foreignKey, title, content);
    }

    /**
     * Returns the visibility of the unread dot in the given row. It returns -1 while that row is
     * not laid out yet, so a wait on it keeps polling.
     */
    private static int unread(TestHost host, int row) {
        RecyclerView list = host.findViewById(R.id.message_list);
        return list.getChildCount() <= row ? -1 : list.getChildAt(row).findViewById(R.id.item_message_unread).getVisibility();
    }

    @Test
    public void listOpensDetailAndMarksItRead() throws Exception {
        message("other", "", "Welcome", "Thanks for joining");
        JsonObject second = message("other", "", "Tip of the week", "Measure before breakfast");
        TestHost host = TestHost.start(new MessageFragment());
        Robo.waitFor(() -> withText(host.current().getView(), "Tip of the week") != null);
        // newest first, both unread
        assertEquals("Tip of the week", texts(host.current().getView()).get(1));
        rowOf(withText(host.current().getView(), "Tip of the week")).performClick();
        Robo.waitFor(() -> host.current() instanceof MessageDetailFragment
                && withText(host.current().getView(), "Measure before breakfast") != null);
        // Opening the detail marks the message read on the server, seen as readFlag 1 in the
        // returned JSON.
        Robo.waitFor(() -> second.get("readFlag").getAsInt() == 1);

        host.popBackStack();
        // the list reloads: the opened message no longer shows as unread, the other one still does
        Robo.waitFor(() -> unread(host, 0) == View.INVISIBLE);
        assertEquals(View.VISIBLE, unread(host, 1));
        // the badges of home and account count one unread message now
        assertTrue(page("/msg/unread_count?userId=" + userId).contains("\"unreadCount\":1"));
    }

    /**
     * Builds a weekly report for the session user that costs 10 points to unlock. endDate adds 6
     * to the numeric day part of startDate and writes it without zero padding, so a start day of
     * 09 gives 15 and 02 gives 8.
     */
    private JsonObject report(String startDate, int locked) {
        JsonObject report = new JsonObject();
        report.addProperty("userId", userId);
        report.addProperty("reportType", "w");
        report.addProperty("startDate", startDate);
        report.addProperty("endDate", startDate.substring(0, 8) + (Integer.parseInt(startDate.substring(8)) + 6));
        report.addProperty("hasGenerated", 1);
        report.addProperty("hasLocked", locked);
        report.addProperty("costCoin", 10);
        report.addProperty("summary", "Steady week");
        return server.reports.add(report);
    }

    /** Opens the message's detail, as a push or the list does, and taps its content. */
    private TestHost openAndTap(JsonObject message) {
        MessageDetailFragment detail = new MessageDetailFragment();
        Bundle args = new Bundle();
        args.putString("messageId", message.get("id").getAsString());
        detail.setArguments(args);
        TestHost host = TestHost.start(detail);
        Robo.waitFor(() -> withText(host.current().getView(), message.get("content").getAsString()) != null);
        host.findViewById(R.id.message_detail_content).performClick();
        return host;
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
    }

    @Test
    public void lockedReportIsUnlockedWithPointsOrLeadsToPoints() {
        // A balance of 15 against a cost of 10 per report: the first unlock leaves 5, which is too
        // little for the second.
        server.user(userId).addProperty("healthCoin", 15);
        JsonObject first = report("2026-11-02", 1), second = report("2026-11-09", 1);
        TestHost host = openAndTap(message("reportGenerated", first.get("id").getAsString(), "Report ready", "Week one: tap here to see it"));
        // Tapping the content of a locked report first asks whether to unlock it. Confirming
        // spends points and opens the report, and the server then shows it as unlocked.
        Robo.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        confirm();
        Robo.waitFor(() -> host.current() instanceof ReportDetailFragment);
        assertEquals(0, first.get("hasLocked").getAsInt());

        TestHost again = openAndTap(message("reportGenerated", second.get("id").getAsString(), "Report ready", "Week two: tap here to see it"));
        Robo.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        confirm();
        // 5 points left for a 10-point report: the tip leads to the points screen
        Robo.waitFor(() -> ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString().startsWith("You do not have enough points"));
        confirm();
        // The points screen lists the -10 spent on the first report and a balance of 5, and the
        // second report stays locked.
        Robo.waitFor(() -> again.current() instanceof PointsFragment && withText(again.current().getView(), "-10") != null);
        assertEquals("5", ((TextView) again.findViewById(R.id.points_balance)).getText().toString());
        assertEquals(1, second.get("hasLocked").getAsInt());
    }

    @Test
    public void reportMessageLeadsToItsReport() {
        JsonObject report = report("2026-11-02", 0);
        message("reportGenerated", report.get("id").getAsString(), "Your report is ready", "Weekly report: tap here to see it");
        TestHost host = TestHost.start(new MessageFragment());
        Robo.waitFor(() -> withText(host.current().getView(), "Your report is ready") != null);
        rowOf(withText(host.current().getView(), "Your report is ready")).performClick();
        Robo.waitFor(() -> host.current() instanceof MessageDetailFragment
                && withText(host.current().getView(), "Weekly report: tap here to see it") != null);
        host.current().getView().findViewById(R.id.message_detail_content).performClick();
        Robo.waitFor(() -> host.current() instanceof ReportDetailFragment);
        // An unlocked report skips the dialog: the detail link opens the report view with this
        // report's id in its URL.
        assertTrue(host.current().getArguments().getString("param_url").contains("/bg/report/view?id=" + report.get("id").getAsString()));
    }
}
