package com.prilavo.kiwi_core.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;
import com.prilavo.kiwi_core.R;
import com.prilavo.kiwi_core.main.ReportDetailFragment;

import org.junit.Test;

import glubuddy.HealthSession;
import glubuddy.Robo;
import glubuddy.TestHost;

public class MessageFragmentTest extends HealthSession {

    private JsonObject message(String type, String foreignKey, String title, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("userId", userId);
        m.addProperty("type", type);
        m.addProperty("foreignKey", foreignKey);
        m.addProperty("title", title);
        m.addProperty("content", content);
        m.addProperty("readFlag", 0);
        m.addProperty("createTime", "2026-12-01 08:00");
        return server.messages.add(m);
    }

    @Test
    public void listOpensDetailAndMarksItRead() {
        message("other", "", "Welcome", "Thanks for joining");
        JsonObject second = message("other", "", "Tip of the week", "Measure before breakfast");
        TestHost host = TestHost.start(new MessageFragment());
        Robo.waitFor(() -> withText(host.current().getView(), "Tip of the week") != null);
        // newest first, both unread
        assertEquals("Tip of the week", texts(host.current().getView()).get(1));
        rowOf(withText(host.current().getView(), "Tip of the week")).performClick();
        Robo.waitFor(() -> host.current() instanceof MessageDetailFragment
                && withText(host.current().getView(), "Measure before breakfast") != null);
        Robo.waitFor(() -> second.get("readFlag").getAsInt() == 1);

        host.popBackStack();
        Robo.waitFor(() -> withText(host.current().getView(), "Tip of the week") != null);
        View list = host.current().getView().findViewById(R.id.message_list);
        android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) list;
        assertEquals(View.INVISIBLE, rv.getChildAt(0).findViewById(R.id.item_message_unread).getVisibility());
        assertEquals(View.VISIBLE, rv.getChildAt(1).findViewById(R.id.item_message_unread).getVisibility());
    }

    @Test
    public void reportMessageLeadsToItsReport() {
        JsonObject report = new JsonObject();
        report.addProperty("userId", userId);
        report.addProperty("reportType", "w");
        report.addProperty("startDate", "2026-11-02");
        report.addProperty("endDate", "2026-11-08");
        report.addProperty("hasGenerated", 1);
        report.addProperty("hasLocked", 0);
        report.addProperty("costCoin", 10);
        report.addProperty("summary", "Steady week");
        server.reports.add(report);
        message("reportGenerated", report.get("id").getAsString(), "Your report is ready", "Weekly report: tap here to see it");
        TestHost host = TestHost.start(new MessageFragment());
        Robo.waitFor(() -> withText(host.current().getView(), "Your report is ready") != null);
        rowOf(withText(host.current().getView(), "Your report is ready")).performClick();
        Robo.waitFor(() -> host.current() instanceof MessageDetailFragment
                && withText(host.current().getView(), "Weekly report: tap here to see it") != null);
        host.current().getView().findViewById(R.id.message_detail_content).performClick();
        Robo.waitFor(() -> host.current() instanceof ReportDetailFragment);
        assertTrue(host.current().getArguments().getString("param_url").contains("/bg/report/view?id=" + report.get("id").getAsString()));
    }
}
