package glubuddy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prilavo.kiwi_common.base.BaseApplication;
import com.prilavo.kiwi_common.common.LocalStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import glubuddy.server.GluServer;

/** For the messages, points, health inspect and assay sheet tests: the server in-process and a stored login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public abstract class HealthSession {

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
    }

    @After
    public void stopServer() {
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

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
