package glubuddy;

import android.app.Dialog;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** For the readings, analysis and report tests: readings stored on the server, taps as a user makes them. */
public abstract class ReadingsSession extends HealthSession {

    @Before
    public void armClicks() throws Exception {
        // ButterKnife's click guard is static and re-armed by a posted task, which a finished
        // test's looper may never run
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Clicks a view as a tap does, then lets the looper run (re-arms ButterKnife's click guard). */
    public static void click(View view) {
        view.performClick();
        Robo.waitFor(() -> true);
    }

    /** Taps the button of the latest dialog that shows this text. */
    public static void tapInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(withText(dialog.getWindow().getDecorView(), text));
    }

    /** Fills the profile fields GluAddDataFragment checks. */
    protected void completeProfile() {
        JsonObject u = server.user(userId);
        u.addProperty("birthDay", "1970-05-01");
        u.addProperty("gender", 1);
        u.addProperty("height", 170);
        u.addProperty("weight", 70);
    }

    /** Stores a reading through the server's add path; its id. */
    protected String storeReading(String recordDate, int category, double value) throws Exception {
        JsonObject r = new JsonObject();
        r.addProperty("userId", userId);
        r.addProperty("value", value);
        r.addProperty("category", category);
        r.addProperty("recordDate", recordDate);
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/bg/add/v1").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(r.toString().getBytes(StandardCharsets.UTF_8));
        return new JsonParser().parse(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject()
                .getAsJsonObject("data").get("id").getAsString();
    }

    protected List<JsonObject> stored() {
        return server.readings.where("userId", userId);
    }
}
