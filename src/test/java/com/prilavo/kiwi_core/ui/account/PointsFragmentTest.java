/*
 * Checks the points screen against the test server. A daily sign-in task is posted over HTTP
 * before the fragment starts. The test then waits for the list to fill and reads the balance and
 * the first and last entries. The expected balance of 105 is the 100 welcome points plus the 5
 * from the sign-in.
 */
package com.prilavo.kiwi_core.ui.account;

import static org.junit.Assert.assertEquals;

import com.prilavo.kiwi_core.R;

import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Test;

import glubuddy.HealthSession;
import glubuddy.Robo;
import glubuddy.TestHost;

public class PointsFragmentTest extends HealthSession {

    @Test
    public void showsBalanceAndWhereItComesFrom() throws Exception {
        // the user signs in for the day on the server: five points more
        new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:" + server.port() + "/daily_task/finish")
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"userId\":\"" + userId + "\",\"taskCode\":\"bgSignIn\"}"))
                .build()).execute().close();
        TestHost host = TestHost.start(new PointsFragment());
        // The balance and entries arrive from the server after start, so nothing is read until the
        // list has text.
        Robo.waitFor(() -> !texts(host.current().getView().findViewById(R.id.points_list)).isEmpty());
        assertEquals("105", texts(host.current().getView().findViewById(R.id.points_balance)).get(0));
        List<String> rows = texts(host.current().getView().findViewById(R.id.points_list));
        // Entries run newest first, so the sign-in leads and the welcome points close the list.
        // Index 1 of the texts is skipped; only the first entry's label and amount are checked.
        assertEquals(Arrays.asList("Signed in", "+5"), Arrays.asList(rows.get(0), rows.get(2)));
        assertEquals(Arrays.asList("Welcome points", "+100"), rows.subList(rows.size() - 2, rows.size()));
    }
}
