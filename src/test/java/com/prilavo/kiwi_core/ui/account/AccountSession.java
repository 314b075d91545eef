/*
 * Base class for the account-area Robolectric tests. Before each test it starts a GluServer, sets
 * the glubuddy.server property and the app type "bg", and stores a login for the server's user of
 * a fixed number. Screens are reached either through launch, which goes from LoginActivity into
 * SingleActivity and its account tab, or through open, which puts one fragment in a TestHost. Both
 * set the shared activity field that current, screen and click read, so one of them must run
 * first. Static view-tree searches find text or view types, and tapping climbs to the nearest
 * clickable ancestor.
 */
package com.prilavo.kiwi_core.ui.account;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixnofen.glubuddy.ui.SingleActivity;
import com.prilavo.kiwi_common.base.BaseApplication;
import com.prilavo.kiwi_common.base.BaseFragment;
import com.prilavo.kiwi_common.base.BaseFragmentActivity;
import com.prilavo.kiwi_common.common.LocalStorage;
import com.prilavo.kiwi_core.R;
import com.prilavo.kiwi_core.account.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

import glubuddy.Robo;
import glubuddy.TestHost;
import glubuddy.server.GluServer;

/** The account area's tests: the server in-process, a user logged in on it and the login stored. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public abstract class AccountSession {
    /**
     * Started afresh for each test; subclasses seed its collections and read the records it keeps.
     */
    protected GluServer server;
    /**
     * The server's own record for the stored number, which tests may edit before launch.
     */
    protected JsonObject user;
    protected TestHost host;
    /** The activity showing the screens: SingleActivity after {@link #launch}, the test host after {@link #open}. */
    protected BaseFragmentActivity activity;

    @Before
    public void logIn() throws Exception {
        // The property and app type are set before any activity is built, and the stored login
        // uses the id of the user the server returned.
        server = new GluServer(0).start();
        System.setProperty("glubuddy.server", server.url());
        ((BaseApplication) RuntimeEnvironment.getApplication()).setAppType("bg");
        user = server.userFor("13800138000");
        LocalStorage.put("islogin", true);
        LocalStorage.put("userId", user.get("id").getAsString());
        LocalStorage.put("mobileNumber", "13800138000");
    }

    @After
    public void stopServer() {
        // Robo.settle runs before the server is stopped, so whatever it drains still finds the
        // server running.
        glubuddy.Robo.settle();
        server.stop();
    }

    /** Opens the screen alone, as the account screen's startFragment would. */
    protected View open(BaseFragment fragment) {
        // The same TestHost goes into both fields, so click and current also work on this path.
        activity = host = TestHost.start(fragment);
        // The fragment is added after a delay; the wait ends once it is current and has a view.
        Robo.waitFor(() -> host.current() == fragment && fragment.getView() != null);
        return fragment.getView();
    }

    /** Starts the app from the launcher with the stored login and opens the account tab. */
    protected void launch() {
        // LoginActivity is built only for the activity it starts with the stored login, which is
        // then built from that intent, made visible and used.
        Robolectric.buildActivity(LoginActivity.class).setup();
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        activity = Robolectric.buildActivity(SingleActivity.class, main).setup().visible().get();
        click(R.id.single_account);
        Robo.waitFor(() -> current() instanceof AccountFragment && screen() != null);
    }

    /** Taps an entry of the account screen's grids. */
    protected void entry(String title) {
        // The entry may sit in either grid, so the wait accepts a match in either one.
        Robo.waitFor(() -> withText(screen().findViewById(R.id.account_feature_list), title) != null
                || withText(screen().findViewById(R.id.account_setting_list), title) != null);
        // Searches the feature grid first: a title found there is tapped there, otherwise in the
        // setting grid.
        View list = screen().findViewById(withText(screen().findViewById(R.id.account_feature_list), title) != null
                ? R.id.account_feature_list : R.id.account_setting_list);
        tapIn(list, title);
    }

    /** The screen now shown. */
    protected BaseFragment current() {
        // Pending fragment transactions are run first, so a switch just committed is already seen.
        activity.getSupportFragmentManager().executePendingTransactions();
        return (BaseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.single_content);
    }

    protected View screen() {
        // Throws if no fragment is in single_content; callers check current() before calling this.
        return current().getView();
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
        // The condition is always true, so this returns at its first check, still giving
        // Robo.waitFor its usual pass after each click.
        Robo.waitFor(() -> true);
    }

    /** The first visible view under root showing this text, or null. */
    protected static TextView withText(View root, String text) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (root.getVisibility() != View.VISIBLE) return null;
        // The match uses contains, so "Wuhan" also finds "Wuhan, Hubei"; the search is depth-first
        // in child order.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits until the screen shows the text, then taps it. */
    protected void tap(String text) {
        Robo.waitFor(() -> withText(screen(), text) != null);
        tapIn(screen(), text);
    }

    protected static void tapIn(View root, String text) {
        View v = withText(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        Robo.waitFor(() -> true);
    }

    protected void waitText(String text) {
        Robo.waitFor(() -> withText(screen(), text) != null);
    }

    protected static Dialog dialog() {
        // This is the latest dialog created, which may already be closed; callers check isShowing
        // where that matters.
        return ShadowDialog.getLatestDialog();
    }

    /** The first view of this type in the dialog. */
    protected static <T extends View> T inDialog(Class<T> type) {
        return find(dialog().getWindow().getDecorView(), type);
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // The root itself is tested first, then its children depth-first.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected String str(int id) {
        // Reads strings from the application's resources, so expected texts follow the configured
        // locale.
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
