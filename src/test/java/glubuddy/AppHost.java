/*
 * Runs the app end to end under Robolectric against a GluServer on a free port. Activities started
 * while the one shown is finishing are followed one after another. settle runs after each launch,
 * so answers and delayed posts land before the screen is read. The final screen's visible texts
 * are printed and its decor view is drawn to a PNG. The server is stopped in a finally block,
 * whether the run passes or fails.
 */
package glubuddy;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import com.prilavo.kiwi_common.common.LocalStorage;

import glubuddy.server.GluServer;

/**
 * The app's host: starts the server stand-in, launches the launcher (or the activity named by
 * -Dactivity=...), follows the activities it starts, prints the texts the last one shows and
 * writes target/screen.png. -Dlogin=PHONE stores a login of that phone number first.
 * Run: mvn -B test -Dtest=AppHost [-Dactivity=com.example.SomeActivity] [-Dlogin=13800138000]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost {

    @Test
    public void start() throws Exception {
        // Port 0 lets the server take any free port, read back with port().
        GluServer server = new GluServer(0);
        server.start();
        // Set before any activity is built, so every later step sees the server's address.
        System.setProperty("glubuddy.server", "http://127.0.0.1:" + server.port());
        try {
            String phone = System.getProperty("login", "");
            if (!phone.isEmpty()) {
                LocalStorage.put("islogin", true);
                // The id of the server's user for that phone is stored, making the app start
                // logged in as that user.
                LocalStorage.put("userId", server.userFor(phone).get("id").getAsString());
                LocalStorage.put("mobileNumber", phone);
            }
            Intent intent = new Intent(Intent.ACTION_MAIN);
            String name = System.getProperty("activity", "");
            if (name.isEmpty()) {
                // With no activity named, the app's first MAIN/LAUNCHER activity is used; get(0)
                // throws if there is none.
                intent.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
                List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
                name = found.get(0).activityInfo.name;
            }
            // asSubclass throws if the named class is not an Activity.
            Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
            // setClassName makes the intent explicit for the chosen activity.
            Activity activity = Robolectric.buildActivity(type, intent.setClassName(RuntimeEnvironment.getApplication(), name)).setup().visible().get();
            settle();
            // A started activity is followed only while the current one is finishing: a screen
            // that starts the next and finishes is replaced, but one that stays open ends the loop
            // and its started intent is left unused.
            for (Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); next != null && activity.isFinishing();
                    next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
                name = next.getComponent().getClassName();
                System.out.println("started: " + name);
                activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), next).setup().visible().get();
                settle();
            }
            View root = activity.getWindow().getDecorView();
            StringBuilder texts = new StringBuilder();
            collect(root, texts);
            System.out.println("screen " + name + ":\n" + texts);
            // The 720 by 1280 pixel size is the w360dp-h640dp screen at xhdpi, twice its dp size:
            // 360 × 2 and 640 × 2.
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            new File("target").mkdirs();
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Fails the run if the last screen shows no visible text or hint.
            assertTrue(texts.length() > 0);
        } finally {
            server.stop();
        }
    }

    /** As a user waits: the answers on their way arrive, and two seconds pass on the screen's clock. */
    private static void settle() throws InterruptedException {
        // A real half-second pause lets background HTTP threads answer, one looper pass delivers
        // those answers, then the main looper's clock moves two seconds to run delayed posts.
        Thread.sleep(500);
        Robo.waitFor(() -> true);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /**
     * Walks depth first in child order; an INVISIBLE or GONE view is skipped with its whole
     * subtree. A TextView adds its text, or its hint in brackets when the text is empty, or
     * nothing.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0) {
                texts.append(text).append('\n');
            } else if (hint != null) {
                texts.append('[').append(hint).append("]\n");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
