/*
 * Walks the health inspection screens: the list of questionnaires, the question-by-question flow
 * in GluQuestionnaireFragment, and the result screen that loads a server report into a web view.
 * The helpers read the question text, click an option in the list view and press next, each on
 * whatever fragment the host currently shows. Answers reach the server's answers store when the
 * last question is passed. The tests then read that record to check the questionnaire id, the
 * score and the answer list. A stored answer makes a questionnaire open straight to its result.
 */
package com.ixnofen.glubuddy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixnofen.glubuddy.R;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;

import glubuddy.HealthSession;
import glubuddy.Robo;
import glubuddy.TestHost;

public class GluHealthInspectFragmentTest extends HealthSession {

    private static String question(TestHost host) {
        return ((TextView) host.current().getView().findViewById(R.id.tv_description)).getText().toString();
    }

    private static void tapOption(TestHost host, int position) {
        // performItemClick needs the row view for the position, so it is built through the adapter
        // just as the list would build it.
        ListView options = host.current().getView().findViewById(R.id.lv_options);
        options.performItemClick(options.getAdapter().getView(position, null, options), position, position);
    }

    private static void next(TestHost host) {
        host.current().getView().findViewById(R.id.question_next).performClick();
    }

    @Test
    public void answersQuestionAfterQuestionAndSeesResult() throws Exception {
        TestHost host = TestHost.start(new GluHealthInspectFragment());
        Robo.waitFor(() -> withText(host.current().getView(), "Low blood glucose check") != null);
        rowOf(withText(host.current().getView(), "Low blood glucose check")).performClick();
        Robo.waitFor(() -> host.current() instanceof GluQuestionnaireFragment
                && question(host).equals("[Multiple choice] 1.Which signs do you notice when your glucose is low?"));

        // Pressing next with no option chosen must raise the choose-an-answer toast.
        next(host);
        Robo.waitFor(() -> "Please choose an answer".equals(lastToast()));
        // The first question allows several choices, so two options are picked before moving on.
        tapOption(host, 1);
        tapOption(host, 3);
        next(host);
        Robo.waitFor(() -> question(host).equals("[Single choice] 2.Lows in the last month"));
        tapOption(host, 2);
        next(host);
        Robo.waitFor(() -> question(host).equals("[Fill in] 3.Your lowest reading last month (mmol/L)"));
        ((TextView) host.current().getView().findViewById(R.id.value_fillup)).setText("3.1");
        next(host);

        Robo.waitFor(() -> host.current() instanceof GluHealthInspectResultFragment);
        // Questionnaire 2 with these answers is stored with score 6. The result page is then
        // expected at /srh/view/2/ followed by the user id, and the server's page must show the
        // same score.
        JsonObject stored = server.answers.where("userId", userId).get(0);
        assertEquals("2", stored.get("srhId").getAsString());
        assertEquals(6, stored.get("score").getAsInt());
        WebView web = host.current().getView().findViewById(R.id.web_browser);
        Robo.waitFor(() -> web.getUrl() != null);
        assertTrue(web.getUrl().endsWith("/srh/view/2/" + userId));
        assertTrue(page("/srh/view/2/" + userId).contains("Score: 6"));
    }

    @Test
    public void aQuestionReturnedToKeepsItsAnswerAndTheFilledInLastAnswerIsSent() {
        TestHost host = TestHost.start(new GluHealthInspectFragment());
        Robo.waitFor(() -> withText(host.current().getView(), "Low blood glucose check") != null);
        rowOf(withText(host.current().getView(), "Low blood glucose check")).performClick();
        Robo.waitFor(() -> host.current() instanceof GluQuestionnaireFragment
                && question(host).equals("[Multiple choice] 1.Which signs do you notice when your glucose is low?"));
        tapOption(host, 0);
        next(host);
        Robo.waitFor(() -> question(host).equals("[Single choice] 2.Lows in the last month"));
        tapOption(host, 1);
        next(host);
        Robo.waitFor(() -> question(host).equals("[Fill in] 3.Your lowest reading last month (mmol/L)"));
        // Going back from the fill-in question and forward again without tapping must keep
        // question 2's earlier choice.
        host.current().getView().findViewById(R.id.question_previous).performClick();
        Robo.waitFor(() -> question(host).equals("[Single choice] 2.Lows in the last month"));
        next(host);
        Robo.waitFor(() -> question(host).equals("[Fill in] 3.Your lowest reading last month (mmol/L)"));
        ((TextView) host.current().getView().findViewById(R.id.value_fillup)).setText("3.1");
        next(host);

        Robo.waitFor(() -> host.current() instanceof GluHealthInspectResultFragment);
        // The stored list holds one entry per question in question order: question 2 keeps the
        // choice made before going back, and question 3 carries the typed text as sent.
        assertEquals("[{\"quesId\":\"201\",\"values\":\"1\"},{\"quesId\":\"202\",\"values\":\"1\"},{\"quesId\":\"203\",\"values\":\"3.1\"}]",
                server.answers.where("userId", userId).get(0).get("answers").toString());
    }

    @Test
    public void answeredQuestionnaireOpensItsResult() {
        // A stored answer for questionnaire 1 marks it as done, so tapping it leads to the result
        // instead of the questions.
        JsonObject answer = new JsonObject();
        answer.addProperty("userId", userId);
        answer.addProperty("srhId", "1");
        answer.add("answers", new JsonArray());
        answer.addProperty("score", 13);
        answer.addProperty("time", "2026-12-01 09:00");
        server.answers.add(answer);
        TestHost host = TestHost.start(new GluHealthInspectFragment());
        Robo.waitFor(() -> withText(host.current().getView(), "Diabetes risk test") != null);
        rowOf(withText(host.current().getView(), "Diabetes risk test")).performClick();
        Robo.waitFor(() -> host.current() instanceof GluHealthInspectResultFragment);
        // When opened from the list, the result receives its report address as the param_url
        // argument, built from the questionnaire id and the user id.
        assertTrue(host.current().getArguments().getString("param_url").endsWith("/srh/view/1/" + userId));
        assertEquals(View.VISIBLE, host.current().getView().findViewById(R.id.web_browser).getVisibility());

        // opened with the inspection id alone, the result loads its own report page
        GluHealthInspectResultFragment byId = new GluHealthInspectResultFragment();
        Bundle args = new Bundle();
        args.putString("healthInspectId", "1");
        byId.setArguments(args);
        WebView web = TestHost.start(byId).current().getView().findViewById(R.id.web_browser);
        Robo.waitFor(() -> web.getUrl() != null);
        assertTrue(web.getUrl().endsWith("/srh/view/1/" + userId));
    }
}
