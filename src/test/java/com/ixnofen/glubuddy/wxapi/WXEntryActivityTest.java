/*
 * Checks the WeChat sign-in round trip. LoginActivity's WeChat button opens the WeChat app, a
 * SendAuth response is delivered through WXEntryActivity, and the login screen finishes and starts
 * the screen that matches the server's answer. Each test runs against a new local GluServer, whose
 * URL reaches the app through a system property, and WeChat.install runs before any screen is
 * built. The server is stopped after each test. signIn returns the class name of the next screen,
 * so a test only has to compare it.
 */
package com.ixnofen.glubuddy.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ixnofen.glubuddy.ui.SingleActivity;
import com.prilavo.kiwi_common.common.LocalStorage;
import com.prilavo.kiwi_core.R;
import com.prilavo.kiwi_core.account.BindPhoneActivity;
import com.prilavo.kiwi_core.account.LoginActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import glubuddy.Robo;
import glubuddy.WeChat;
import glubuddy.server.GluServer;

/** WeChat's answer to a sign-in comes into WXEntryActivity, which hands it on to the login screen's WeChat sign-in. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private GluServer server;

    @Before
    public void setUp() throws Exception {
        server = new GluServer(0).start();
        // This must be set before any screen is built so that the app's requests go to this test's
        // server.
        System.setProperty("glubuddy.server", server.url());
        WeChat.install();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps the login screen's WeChat sign-in; WeChat signs this account in and answers; returns the screen opened next. */
    private String signIn(String openId) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_with_cooperation_wechat).performClick();
        Robo.waitFor(() -> true);
        // The click must have opened an activity in WeChat's package. Reading it here also clears
        // it from the queue, so the read after login finishes returns the following screen.
        assertEquals("com.tencent.mm", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code";
        resp.openId = openId;
        Intent answer = WeChat.answer(resp);
        // The answer must target WXEntryActivity, and that activity must be exported. Android does
        // not deliver an intent from another app to an activity that is not exported.
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        assertTrue(app.getPackageManager().getActivityInfo(answer.getComponent(), 0).exported);
        // Waits until the login screen finishes, then reads what it started next.
        Robo.waitFor(login::isFinishing);
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aNewWeChatUserGoesOnToBindAPhoneNumber() throws Exception {
        assertEquals(BindPhoneActivity.class.getName(), signIn("wx-new"));
        // The server created a user whose unionId is the openId that was sent. The id of that
        // record is what the app stored as userId.
        assertEquals(server.users.first("unionId", "wx-new").get("id").getAsString(), LocalStorage.get("userId", ""));
    }

    @Test
    public void aWeChatUserWithAPhoneNumberGoesToTheMainScreen() throws Exception {
        // Puts the unionId on the account that already has this phone number, so the sign-in finds
        // an existing user who has a phone.
        server.userFor("13800138000").addProperty("unionId", "wx-known");
        assertEquals(SingleActivity.class.getName(), signIn("wx-known"));
        assertEquals("13800138000", LocalStorage.get("mobileNumber", ""));
    }
}
