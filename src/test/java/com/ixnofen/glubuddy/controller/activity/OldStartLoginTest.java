/*
 * Drives the start screen, SMS login, phone binding, password registration, local email account
 * and alarm push under Robolectric, against a GluServer that each test starts fresh and stops
 * afterwards. Each test builds activities, fills fields with type, taps with click, then checks
 * the next started intent, the saved preferences and the server's user records. Server replies
 * arrive asynchronously, so codes, toasts and started activities are polled with Robo.waitFor
 * rather than asserted at once. The server address reaches the app through the glubuddy.server
 * system property, which is set before each test and cleared after it.
 */
package com.ixnofen.glubuddy.controller.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.ixnofen.glubuddy.R;
import com.ixnofen.glubuddy.data.MyApplication;
import com.ixnofen.glubuddy.data.MySharedPreferences;
import com.ixnofen.glubuddy.model.AccountModel;
import com.ixnofen.glubuddy.model.AccountStateModel;

import glubuddy.Robo;
import glubuddy.server.GluServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The older version's start, logins, account screens and alarm push, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OldStartLoginTest {
    /**
     * Passes the login screen's number check; harmlessMistakesShowTheirMessage types a five-digit
     * number to trip that check.
     */
    private static final String PHONE = "13800001111";

    /**
     * A new server per test, created in startServer.
     */
    private GluServer server;
    /**
     * Application context used to save and read preferences and to resolve the expected message
     * strings.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = new GluServer(0).start();
        // Must be set before any activity is built, since the screens send their requests to this
        // address.
        System.setProperty("glubuddy.server", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        // Clearing the property keeps later tests from pointing at a server that has been stopped.
        System.clearProperty("glubuddy.server");
    }

    @Test
    public void startLeadsToLoginOrToMain() {
        // With no user id saved, start hands over to the login screen.
        assertEquals(ToLoginActivity.class.getName(), nextAfterStart().getComponent().getClassName());
        // Once an id is saved, start goes to main instead, and MyApplication must hold the same
        // id.
        MySharedPreferences.saveUserId(context, "7");
        assertEquals(MainActivity.class.getName(), nextAfterStart().getComponent().getClassName());
        assertEquals("7", MyApplication.getInstance().getUserId_2());
    }

    @Test
    public void smsLoginStoresTheUserAndOpensMain() {
        Activity login = Robolectric.buildActivity(ToLoginActivity.class).setup().get();
        type(login, R.id.et_telephone, PHONE);
        click(login, R.id.bt_get_verification_code);
        // lastCode stays null until the server has handled the code request for this number.
        Robo.waitFor(() -> server.lastCode(PHONE) != null);
        // Types back exactly the code the server issued, as a user reading the SMS would.
        type(login, R.id.login_input_smscode, server.lastCode(PHONE));
        click(login, R.id.bt_login_btn);
        Intent next = waitForNext(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The server record found by phone gives the id that the app must have saved in
        // preferences and in MyApplication.
        String id = server.users.first("mobilePhone", PHONE).get("id").getAsString();
        assertEquals(id, MySharedPreferences.getUserId(context));
        assertEquals(PHONE, MySharedPreferences.getMobilePhone(context));
        assertEquals(id, MyApplication.getInstance().getUserId_2());
    }

    @Test
    public void wechatIsNotInstalledAndAWechatUserBindsThePhone() {
        Activity login = Robolectric.buildActivity(ToLoginActivity.class).setup().get();
        click(login, R.id.bt_weixin_login_btn);
        ShadowLooper.idleMainLooper();
        // Nothing is started, so the third-party login goes no further here.
        assertNull(shadowOf(login).getNextStartedActivity());

        JsonObject wx = new JsonObject();
        wx.addProperty("unionId", "wx-1");
        // A user with only a unionId and no phone, which the register screen then binds a number
        // to.
        String id = server.users.add(wx).get("id").getAsString();
        // The userId extra makes the screen bind the number to that existing account rather than
        // register a new one.
        Intent bindIntent = new Intent(context, RegisterAndFindPwdActivity.class).putExtra("userId", id);
        Activity bind = Robolectric.buildActivity(RegisterAndFindPwdActivity.class, bindIntent).setup().get();
        type(bind, R.id.register_mobile_phone_edit, PHONE);
        click(bind, R.id.bt_get_verification_code);
        Robo.waitFor(() -> server.lastCode(PHONE) != null);
        type(bind, R.id.et_verification_code, server.lastCode(PHONE));
        click(bind, R.id.register_register_next_button);
        assertEquals(MainActivity.class.getName(), waitForNext(bind).getComponent().getClassName());
        // The bound account now carries the phone number, and its id is the one saved locally.
        assertEquals(PHONE, wx.get("mobilePhone").getAsString());
        assertEquals(id, MySharedPreferences.getUserId(context));
    }

    @Test
    public void registerWithAPassword() {
        // Without a userId extra the screen registers a new number and, after the code check,
        // hands over to the password screen.
        Activity phone = Robolectric.buildActivity(RegisterAndFindPwdActivity.class).setup().get();
        type(phone, R.id.register_mobile_phone_edit, PHONE);
        click(phone, R.id.bt_get_verification_code);
        Robo.waitFor(() -> server.lastCode(PHONE) != null);
        type(phone, R.id.et_verification_code, server.lastCode(PHONE));
        click(phone, R.id.register_register_next_button);
        Intent next = shadowOf(phone).getNextStartedActivity();
        // The number travels to the password screen as telephoneNo, and that same intent builds
        // the next screen.
        assertEquals(PHONE, next.getStringExtra("telephoneNo"));

        Activity password = Robolectric.buildActivity(RegisterPwdSetingActivity.class, next).setup().get();
        type(password, R.id.et_pwd, "secret1");
        type(password, R.id.et_repetition_pwd, "secret1");
        click(password, R.id.register_button);
        assertEquals(ToLoginActivity.class.getName(), waitForNext(password).getComponent().getClassName());
        // The record exists only once the register request has been handled, hence the wait before
        // reading its password.
        Robo.waitFor(() -> server.users.first("mobilePhone", PHONE) != null);
        assertEquals("secret1", server.users.first("mobilePhone", PHONE).get("password").getAsString());
    }

    @Test
    public void registerRefusesDifferingPasswordsAndStaysWhenTheServerRefuses() {
        Intent next = new Intent(context, RegisterPwdSetingActivity.class).putExtra("telephoneNo", PHONE);
        Activity password = Robolectric.buildActivity(RegisterPwdSetingActivity.class, next).setup().get();
        type(password, R.id.et_pwd, "secret1");
        // Differing passwords are refused locally with a toast, before any request is sent.
        type(password, R.id.et_repetition_pwd, "secret2");
        click(password, R.id.register_button);
        assertEquals(context.getString(R.string.password_is_not_the_same_as_confirm), ShadowToast.getTextOfLatestToast());
        server.userFor(PHONE); // the number is registered already: the server refuses
        type(password, R.id.et_repetition_pwd, "secret1");
        click(password, R.id.register_button);
        // The server's refusal comes back asynchronously as the register_failed toast.
        Robo.waitFor(() -> context.getString(R.string.register_failed).equals(ShadowToast.getTextOfLatestToast()));
        // The existing record gets no password and the screen starts nothing.
        assertNull(server.users.first("mobilePhone", PHONE).get("password"));
        assertNull(shadowOf(password).getNextStartedActivity());
    }

    @Test
    public void emailAccountIsRegisteredLocally() {
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings, R.id.settings_account_layout);
        // Replays the intent that settings started, as the framework would.
        Activity account = Robolectric.buildActivity(AccountActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        // With no local account only the no-account layout shows.
        assertEquals(View.VISIBLE, account.findViewById(R.id.account_no_account_layout).getVisibility());
        assertEquals(View.GONE, account.findViewById(R.id.account_has_account_layout).getVisibility());
        click(account, R.id.account_login_button);
        assertEquals(LoginActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        click(account, R.id.account_register_button);
        // Kept so the result handed back later is matched to this request.
        Intent next = shadowOf(account).getNextStartedActivity();

        // An old account id makes registering ask to move that account's data, so each register
        // tap below is followed by confirm().
        AccountStateModel.setOldAccountId(context, "old-1");
        Activity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        // Lets any toast shown while the screen opened expire, so the blank-fields toast is not
        // dropped.
        settleToasts();
        click(register, R.id.register_register_next_button);
        confirm();
        // Blank fields still bring up the dialog, but confirming ends in the blank address or
        // password toast.
        assertEquals(context.getString(R.string.account_email_address_or_password_is_blank), ShadowToast.getTextOfLatestToast());
        type(register, R.id.register_email_edit, "me@mail.example");
        type(register, R.id.register_password_edit, "pw");
        type(register, R.id.register_confirm_edit, "pw");
        click(register, R.id.register_register_next_button);
        confirm();
        // A successful register finishes with RESULT_OK and keeps the address locally but no
        // password.
        assertTrue(register.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertEquals("me@mail.example", AccountModel.get(context).getEmailAddress());
        assertNull(AccountModel.get(context).getPassword());
        // Robolectric does not pass results between activities built separately, so the result is
        // delivered by hand; the layouts then swap.
        shadowOf(account).receiveResult(next, Activity.RESULT_OK, null);
        assertEquals(View.GONE, account.findViewById(R.id.account_no_account_layout).getVisibility());
        assertEquals(View.VISIBLE, account.findViewById(R.id.account_has_account_layout).getVisibility());
        assertEquals("me@mail.example", ((TextView) account.findViewById(R.id.account_email_text)).getText().toString());
    }

    @Test
    public void alarmPushShowsOnMain() {
        // The custom_content JSON carries an alarmClock message whose text main must show.
        Intent push = new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE").setPackage(context.getPackageName())
                .putExtra("custom_content", "{\"messageType\":\"alarmClock\",\"messageContent\":\"Measure before lunch\"}");
        context.sendBroadcast(push);
        ShadowLooper.idleMainLooper();
        // Idling the main looper lets the receiver run and start main from the application
        // context.
        Intent started = shadowOf((android.app.Application) context).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());

        // Main is built with the pushed intent, which carries the message into the alarm view.
        Activity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        TextView alarm = main.findViewById(R.id.main_alarm_text);
        assertEquals(View.VISIBLE, alarm.getVisibility());
        assertEquals("Measure before lunch", alarm.getText().toString());
    }

    @Test
    public void harmlessMistakesShowTheirMessage() {
        Activity login = Robolectric.buildActivity(ToLoginActivity.class).setup().get();
        // Clears the toast window so the first message below is shown and not dropped.
        settleToasts();
        type(login, R.id.et_telephone, "12345");
        // Five digits fail the number check before any code is requested.
        click(login, R.id.bt_get_verification_code);
        assertEquals(context.getString(R.string.please_input_correct_number), ShadowToast.getTextOfLatestToast());
        settleToasts();
        type(login, R.id.et_telephone, PHONE);
        // Logging in with no code typed stops locally with a toast.
        click(login, R.id.bt_login_btn);
        assertEquals(context.getString(R.string.please_input_verification_code), ShadowToast.getTextOfLatestToast());
        // No code was ever requested for this number.
        assertNull(server.lastCode(PHONE));

        settleToasts();
        // The server issued no code for this number, so this one is refused with
        // membercode_retype.
        type(login, R.id.login_input_smscode, "000000");
        click(login, R.id.bt_login_btn);
        Robo.waitFor(() -> context.getString(R.string.membercode_retype).equals(ShadowToast.getTextOfLatestToast()));
        // No user id is saved and nothing is started.
        assertEquals("", MySharedPreferences.getUserId(context));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /**
     * Builds start, advances its looper by one second so its delayed hand-off runs, checks it
     * finished itself and returns the intent it started.
     */
    private Intent nextAfterStart() {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(start.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(start.isFinishing());
        return shadowOf(start).getNextStartedActivity();
    }

    private static Intent waitForNext(Activity activity) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the one-element array keeps the
        // intent the lambda took.
        Robo.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** OK on the dialog shown last (moving the old account's data in the local database). */
    private static void confirm() {
        ((android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the button posted to the main looper before the test checks the outcome.
        ShadowLooper.idleMainLooper();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        // Runs the view's click listener at once on the test thread.
        activity.findViewById(id).performClick();
    }

    /** The older ToastUtil shows one toast and drops the others for 1.5 s. */
    private static void settleToasts() {
        try {
            // 1600 ms outlasts the 1.5 s window, leaving 100 ms of margin.
            Thread.sleep(1600);
        } catch (InterruptedException e) {
            // An interrupt fails the test rather than being swallowed.
            throw new AssertionError(e);
        }
    }
}
