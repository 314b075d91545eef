/*
 * Covers four account list screens reached from the account menu: favourites, physician visits,
 * feedback and contact us. Each test seeds or reads the test server through server, launches the
 * account screen and opens the entry by its label. Before clicking, it waits until the expected
 * fragment has a view. On the form screens, required-field tips are checked before a valid entry
 * is saved and shown in the list.
 */
package com.prilavo.kiwi_core.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;

import com.google.gson.JsonObject;
import com.prilavo.kiwi_core.R;
import com.prilavo.kiwi_core.account.ContactUsFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import glubuddy.Robo;

/** Favourites, physician visits, feedback and contact us. */
public class RecordsTest extends AccountSession {

    @Test
    public void favouritesListTheCollectedArticles() {
        // One favourite row for this user and article 1 is seeded before launch. The list must
        // then show exactly one item, and its title comes from the server's article 1.
        JsonObject favourite = new JsonObject();
        favourite.addProperty("userId", user.get("id").getAsString());
        favourite.addProperty("articleId", "1");
        server.favourites.add(favourite);
        launch();
        entry(str(R.string.account_favor));
        Robo.waitFor(() -> ((android.support.v7.widget.RecyclerView) screen().findViewById(R.id.account_list)).getAdapter().getItemCount() == 1);
        tap(server.articles.get("1").get("title").getAsString());
        Robo.waitFor(() -> current() instanceof com.prilavo.kiwi_core.knowledge.KnowledgeDetailFragment);
    }

    @Test
    public void physicianVisitIsAddedAndListed() {
        launch();
        entry(str(R.string.account_title_physician_visit));
        Robo.waitFor(() -> current() instanceof PhysicianVisitFragment && screen() != null);
        click(R.id.account_list_add);
        Robo.waitFor(() -> current() instanceof AddPhysicianVisitFragment && screen() != null);
        // Saving an empty form shows the visit-time tip first; the hospital tip shows only once a
        // date has been set.
        click(R.id.account_list_add);
        assertEquals(str(R.string.tip_visit_time), toast());
        click(R.id.add_physician_visit_time);
        DatePickerDialog date = (DatePickerDialog) dialog();
        // DatePicker months count from zero, so month 4 is May, and the list text is expected to
        // end in -05-02.
        date.updateDate(2024, 4, 2);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The condition holds at once; the wait only lets the date pick take effect before the
        // next save attempt.
        Robo.waitFor(() -> true);
        click(R.id.account_list_add);
        assertEquals(str(R.string.tip_visit_hospital), toast());
        click(R.id.add_physician_visit_hospital);
        inDialog(AppCompatEditText.class).setText("City Hospital");
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Robo.waitFor(() -> true);
        click(R.id.account_list_add);
        Robo.waitFor(() -> current() instanceof PhysicianVisitFragment);
        waitText("City Hospital");
        waitText("2024-05-02");
    }

    @Test
    public void feedbackIsSentAndListedWithItsStatus() {
        launch();
        entry(str(R.string.account_feedback_help));
        Robo.waitFor(() -> current() instanceof FeedbackHelpFragment && screen() != null);
        click(R.id.account_list_add);
        Robo.waitFor(() -> current() instanceof AddFeedbackFragment && screen() != null);
        click(R.id.account_list_add);
        assertEquals(str(R.string.tip_feedback_content), toast());
        // The suggestion type is picked before the text is entered. The list row then shows that
        // type's label, joined by a middle dot to the submitted status.
        activity.findViewById(R.id.add_feedback_suggestion).performClick();
        ((AppCompatEditText) activity.findViewById(R.id.add_feedback_content)).setText("A dark theme, please");
        click(R.id.account_list_add);
        Robo.waitFor(() -> current() instanceof FeedbackHelpFragment);
        waitText("A dark theme, please");
        waitText(str(R.string.label_add_feedback_suggestion) + " · " + str(R.string.feedback_status_submit));
    }

    @Test
    public void contactUsWaysOutAreIntents() {
        // CALL_PHONE is granted up front, so the phone row's intent is expected to be ACTION_CALL.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        launch();
        entry(str(R.string.account_title_contact_us));
        Robo.waitFor(() -> current() instanceof ContactUsFragment && screen() != null);
        click(R.id.contact_us_tel);
        // Each click starts one activity, and getNextStartedActivity takes them in order, so every
        // check reads the intent of the click just before it.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertTrue(call.getData().toString().startsWith("tel:"));
        click(R.id.contact_us_qq_group);
        assertTrue(shadowOf(activity).getNextStartedActivity().getData().toString().startsWith("mqqopensdkapi://bizAgent/qm/qr"));
        click(R.id.contact_us_weibo);
        assertTrue(shadowOf(activity).getNextStartedActivity().getData().toString().startsWith("sinaweibo://userinfo?nick="));
        click(R.id.contact_us_wechat);
        assertEquals("com.tencent.mm", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }
}
