package glubuddy.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;

/** The home screen's index: levels by meal side, latest readings, the week's rates and estimated HbA1c. */
public class GluServerTest {
    private final GluServer server = start();

    private static GluServer start() {
        try {
            return new GluServer(0).start();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void stop() {
        server.stop();
    }

    private JsonObject post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return JsonParser.parseString(s.next()).getAsJsonObject();
        }
    }

    private void add(String userId, double value, int category, String time) throws Exception {
        post("/bg/add/v1", "{\"userId\":\"" + userId + "\",\"value\":" + value + ",\"category\":" + category + ",\"recordDate\":\"" + time + ":00\"}");
    }

    @Test
    public void indexIsComputedFromTheStoredReadings() throws Exception {
        String me = server.userFor("13800000000").get("id").getAsString();
        add(me, 6.5, 10, "2026-03-02 07:00"); // before breakfast, 6.1 < v <= 7.0: high-normal
        add(me, 6.5, 11, "2026-03-02 09:00"); // after breakfast, 4.4 <= v <= 7.8: normal
        add(me, 3.5, 20, "2026-03-03 11:30"); // before lunch: low
        add(me, 12.0, 31, "2026-03-04 20:00"); // after dinner, over 11.1: high
        add(me, 9.9, 31, "2026-03-04 20:00"); // same bucket and minute: replaces the one before

        JsonObject d = post("/bg/index", "{\"userId\":\"" + me + "\"}").getAsJsonObject("data");
        assertEquals(2, d.getAsJsonArray("fastingPrandialList").size());
        assertEquals(2, d.getAsJsonArray("postPrandialList").size());
        assertEquals(6.5, d.get("maxFastingPrandial").getAsDouble(), 0);
        assertEquals(9.9, d.get("maxPostPrandial").getAsDouble(), 0);
        assertEquals("0", d.getAsJsonObject("record1").get("level").getAsString());
        assertEquals("3", d.getAsJsonObject("record2").get("level").getAsString());
        assertEquals("2026-03-04 20:00", d.getAsJsonObject("record2").get("recordDate").getAsString());

        JsonObject report = d.getAsJsonObject("report");
        assertEquals("2026-03-02", report.get("startDate").getAsString());
        assertEquals("2026-03-08", report.get("endDate").getAsString());
        assertEquals(50.0, report.getAsJsonObject("fastingLevelRate").get("low").getAsDouble(), 0);
        assertEquals(50.0, report.getAsJsonObject("fastingLevelRate").get("highNormal").getAsDouble(), 0);
        assertEquals(50.0, report.getAsJsonObject("postLevelRate").get("normal").getAsDouble(), 0);
        // mean 6.6 mmol/L: (6.6 + 2.59) / 1.59 = 5.78
        assertEquals(5.8, report.get("hba1c").getAsDouble(), 0);
    }
}
