package glubuddy;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilavo.kiwi_common.common.LocalStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import glubuddy.server.GluServer;

/** For the messages, points, health inspect and assay sheet tests: the server in-process and a stored login. */
@RunWith(RobolectricTestRunner.class)
public abstract class HealthSession {

    protected GluServer server;
    protected String userId;

    @Before
    public void logIn() throws Exception {
        server = new GluServer(0).start();
        System.setProperty("glubuddy.server", "http://127.0.0.1:" + server.port());
        userId = server.userFor("13800138000").get("id").getAsString();
        LocalStorage.put("islogin", true);
        LocalStorage.put("userId", userId);
        LocalStorage.put("mobileNumber", "13800138000");
        // the permissions SingleActivity asks for at start, as a user who granted them before
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void stopServer() {
        glubuddy.Robo.settle();
        server.stop();
    }

    /** The visible texts under the view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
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

    /** The number the badge (QBadgeView) on the view shows, or null. */
    public static String badge(View target) {
        try {
            Field badges = q.rorbin.badgeview.QBadgeView.class.getDeclaredField("sBadges");
            badges.setAccessible(true);
            Object drawable = ((Map<?, ?>) badges.get(null)).get(target);
            if (drawable == null) return null;
            Field outer = drawable.getClass().getDeclaredField("this$0");
            outer.setAccessible(true);
            Field text = q.rorbin.badgeview.QBadgeView.class.getDeclaredField("mText");
            text.setAccessible(true);
            return (String) text.get(outer.get(drawable));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The list row (a RecyclerView's child) holding the view. */
    public static View rowOf(View view) {
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /** A page of the server, as the app's web view would fetch it. */
    public String page(String path) throws java.io.IOException {
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url("http://127.0.0.1:" + server.port() + path).build()).execute()) {
            return r.body().string();
        }
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
