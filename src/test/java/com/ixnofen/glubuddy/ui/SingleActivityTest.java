/*
 * Drives the main single-activity screen and checks which fragment fills the content area as the
 * bottom tabs, the add-data button, Back and a language switch are used. Each test starts with
 * launch, which builds LoginActivity, asserts that it started SingleActivity, and builds
 * SingleActivity from that same intent. The current helper flushes pending fragment transactions
 * before it reads the content container, and tap clicks and then waits, so an assertion made after
 * a tap sees the finished switch. The last test also checks the request header that OkGo sends
 * after a language change.
 */
package com.ixnofen.glubuddy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.ixnofen.glubuddy.R;
import com.lzy.okgo.OkGo;
import com.prilavo.kiwi_common.base.BaseFragment;
import com.prilavo.kiwi_core.account.LoginActivity;
import com.prilavo.kiwi_core.ui.account.AccountFragment;
import com.prilavo.kiwi_core.ui.knowledge.KnowledgeFragment;
import com.prilavo.kiwi_core.ui.main.LanguageSwitchFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import glubuddy.HealthSession;
import glubuddy.Robo;

public class SingleActivityTest extends HealthSession {

    /** From the launcher with the stored login: LoginActivity goes on to the main screen. */
    private SingleActivity launch() {
        Robolectric.buildActivity(LoginActivity.class).setup();
        // Pops the intent LoginActivity started. Building SingleActivity from this same intent
        // passes on any extras LoginActivity put in it.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SingleActivity.class.getName(), started.getComponent().getClassName());
        SingleActivity single = Robolectric.buildActivity(SingleActivity.class, started).setup().get();
        Robo.waitFor(() -> true);
        return single;
    }

    private static BaseFragment current(SingleActivity single) {
        // Fragment commits run later on the main thread. Without this flush, findFragmentById
        // could still return the screen that was there before the tap.
        single.getSupportFragmentManager().executePendingTransactions();
        // An empty container gives null, and instanceof then fails the assertion. A fragment that
        // is not a BaseFragment throws ClassCastException here instead.
        return (BaseFragment) single.getSupportFragmentManager().findFragmentById(R.id.single_content);
    }

    private static void tap(SingleActivity single, int id) {
        single.findViewById(id).performClick();
        Robo.waitFor(() -> true);
    }

    @Test
    public void landsOnHomeAndEachTabShowsItsScreen() {
        SingleActivity single = launch();
        assertTrue(current(single) instanceof GluHomeFragment);
        assertTrue(single.findViewById(R.id.single_home).isSelected());

        tap(single, R.id.single_analysis);
        assertTrue(current(single) instanceof GluAnalysisFragment);
        assertTrue(single.findViewById(R.id.single_analysis).isSelected());
        // The tab that was selected loses its selected state, so only the tapped tab shows as
        // current.
        assertFalse(single.findViewById(R.id.single_home).isSelected());
        tap(single, R.id.single_knowledge);
        assertTrue(current(single) instanceof KnowledgeFragment);
        tap(single, R.id.single_account);
        assertTrue(current(single) instanceof AccountFragment);
        assertTrue(single.findViewById(R.id.single_account).isSelected());

        tap(single, R.id.single_add_data);
        assertTrue(current(single) instanceof GluAddDataFragment);
        // isShown is false when the view or any ancestor is not visible. This proves the add-data
        // screen hides the whole tab bar.
        assertFalse(single.findViewById(R.id.single_bottom_tab).isShown());
    }

    @Test
    public void backReturnsToTheScreenBeforeAndLeavesTheAppOnAMainTab() {
        SingleActivity single = launch();
        tap(single, R.id.single_add_data);
        // Back pops the add-data screen and brings back home with the tab bar visible again.
        single.onBackPressed();
        assertTrue(current(single) instanceof GluHomeFragment);
        assertTrue(single.findViewById(R.id.single_bottom_tab).isShown());

        // Drains every start the screens queued earlier, so the next read returns only what the
        // second Back starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the screens started before
        }
        single.onBackPressed();
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Back on a main tab starts the launcher's home intent instead of finishing. The activity
        // stays alive and is still on the home fragment.
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(single.isFinishing());
        assertTrue(current(single) instanceof GluHomeFragment);
    }

    @Test
    public void aLanguageChangeRelabelsTheTabsAndTheRequests() {
        SingleActivity single = launch();
        single.startFragment(new LanguageSwitchFragment(), true);
        // The language option lives in kiwi_core's layout, so its id comes from that library's R
        // and not the app's.
        current(single).getView().findViewById(com.prilavo.kiwi_core.R.id.language_zh).performClick();
        Robo.waitFor(() -> true);

        assertEquals("首页", ((TextView) single.findViewById(R.id.single_home)).getText().toString());
        assertEquals("我的", ((TextView) single.findViewById(R.id.single_account)).getText().toString());
        // The switch also rewrites OkGo's common headers, so every later request carries this
        // Accept-Language value.
        assertEquals("zh-CN", OkGo.getInstance().getCommonHeaders().getHeadersMap().get("Accept-Language"));
    }
}
