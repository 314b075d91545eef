package glubuddy;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prilavo.kiwi_common.base.BaseApplication;
import com.prilavo.kiwi_common.common.LocalStorage;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import glubuddy.server.GluServer;

/** For the readings, analysis and report tests: the server in-process and a stored login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public abstract class ReadingsSession {

    protected GluServer server;
    protected String userId;

    @Before
    public void logIn() throws Exception {
        server = new GluServer(0).start();
        System.setProperty("glubuddy.server", "http://127.0.0.1:" + server.port());
        ((BaseApplication) RuntimeEnvironment.getApplication()).setAppType("bg");
        userId = server.userFor("13800138000").get("id").getAsString();
        LocalStorage.put("islogin", true);
        LocalStorage.put("userId", userId);
        LocalStorage.put("mobileNumber", "13800138000");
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

    @After
    public void stopServer() {
        server.stop();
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
        return post("/bg/add/v1", r).getAsJsonObject("data").get("id").getAsString();
    }

    /** A POST of JSON to the server, as the app sends it; the answer. */
    protected JsonObject post(String path, JsonObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(get(path)).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        return new JsonParser().parse(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The server's address for a path (a page the app opens, or a path it posts to). */
    protected String get(String path) {
        return "http://127.0.0.1:" + server.port() + path;
    }

    /** The text of a page the server serves. */
    protected String page(String url) throws Exception {
        URL u = new URL(url);
        try (java.util.Scanner s = new java.util.Scanner(new URL(get(u.getFile())).openStream(), "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }

    protected List<JsonObject> stored() {
        return server.readings.where("userId", userId);
    }

    /** The first visible view under root showing this text. */
    public static TextView withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the button of the latest dialog that shows this text. */
    public static void tapInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(withText(dialog.getWindow().getDecorView(), text));
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
