/*
 * Runs the login screen under Robolectric against an in-process GluServer. Each test starts the
 * server with port argument 0 and puts its url() into the glubuddy.server system property. Setup
 * then types a phone number, requests an SMS code and waits until the server has issued one. The
 * tests enter the right code, a wrong code or a code for another country's number. They then check
 * LocalStorage, whether the activity is finishing and which activity starts next. The server is
 * stopped after every test.
 */
package com.prilavo.kiwi_core.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.ixnofen.glubuddy.ui.SingleActivity;
import com.prilavo.kiwi_common.common.LocalStorage;
import com.prilavo.kiwi_core.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import glubuddy.Robo;
import glubuddy.server.GluServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * setUp logs in with this number, and the server's issued code and user record are looked up
     * by the same string.
     */
    private static final String PHONE = "13800138000";
    private GluServer server;
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new GluServer(0);
        server.start();
        // The property is set before the activity is built, so the address is already in place
        // when the activity first runs.
        System.setProperty("glubuddy.server", server.url());
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_mobile)).setText(PHONE);
        activity.findViewById(R.id.login_request_verify_code).performClick();
        // Setup blocks until the server holds a code for the number, so every test starts with a
        // code already issued.
        Robo.waitFor(() -> server.lastCode(PHONE) != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void logsInWithTheSmsCodeAndGoesToTheMainScreen() {
        ((EditText) activity.findViewById(R.id.login_verify_code)).setText(server.lastCode(PHONE));
        activity.findViewById(R.id.login_enter).performClick();
        // A successful login is detected only through the stored islogin flag turning true.
        Robo.waitFor(() -> LocalStorage.get("islogin", false));

        // The stored userId must equal the id of the record the server keeps for the number.
        assertEquals(server.userFor(PHONE).get("id").getAsString(), LocalStorage.get("userId", ""));
        assertEquals(PHONE, LocalStorage.get("mobileNumber", ""));
        assertTrue(activity.isFinishing());
        // The next activity started from the application after login must be SingleActivity.
        assertEquals(SingleActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongCodeIsRefusedAndNothingIsStored() {
        // Picks a code that cannot match: if the server issued 111111 the test types 222222,
        // otherwise it types 111111.
        String wrong = server.lastCode(PHONE).equals("111111") ? "222222" : "111111";
        ((EditText) activity.findViewById(R.id.login_verify_code)).setText(wrong);
        activity.findViewById(R.id.login_enter).performClick();
        // The checks wait until more than one toast has been shown in total.
        Robo.waitFor(() -> ShadowToast.shownToastCount() > 1);

        // After a refused code no login flag or user id may be stored, and the screen stays open.
        assertFalse(LocalStorage.get("islogin", false));
        assertEquals("", LocalStorage.get("userId", ""));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aNumberOfAnotherCountryLogsIn() {
        // as the country code picker hands back Austria
        ((TextView) activity.findViewById(R.id.login_area_code)).setText("+43");
        ((EditText) activity.findViewById(R.id.login_mobile)).setText("6641234567");
        // A second code request is made for the new number, and the wait is keyed to that number,
        // not to the one from setUp.
        activity.findViewById(R.id.login_request_verify_code).performClick();
        Robo.waitFor(() -> server.lastCode("6641234567") != null);
        ((EditText) activity.findViewById(R.id.login_verify_code)).setText(server.lastCode("6641234567"));
        activity.findViewById(R.id.login_enter).performClick();
        Robo.waitFor(() -> LocalStorage.get("islogin", false));
        // The stored mobile number is the national part only, without the +43 area code.
        assertEquals("6641234567", LocalStorage.get("mobileNumber", ""));
    }
}
