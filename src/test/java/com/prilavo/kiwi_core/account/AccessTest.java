/*
 * Walks the account-entry screens the way a user would, through LoginActivity,
 * CountryCodeActivity, BindPhoneActivity and AlterPwdActivity, and checks the login log and what
 * happens when the server refuses a stored login. The server, the stored user and helpers such as
 * toast, str and launch are inherited from AccountSession. Screens are built directly with
 * Robolectric, and next takes the intent a screen started and builds that activity from it, so the
 * extras carry over. Verification codes are read from server.lastCode after each request. Some
 * tests clear LocalStorage so they start logged out, while others use the session's stored user.
 */
package com.prilavo.kiwi_core.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixnofen.glubuddy.ui.SingleActivity;
import com.prilavo.kiwi_common.common.LocalStorage;
import com.prilavo.kiwi_core.R;
import com.prilavo.kiwi_core.ui.account.AccountManageFragment;
import com.prilavo.kiwi_core.ui.account.AccountSession;
import com.prilavo.kiwi_core.ui.account.AlterPwdActivity;
import com.prilavo.kiwi_core.ui.account.CountryCodeActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import glubuddy.Robo;

/** Getting into the app: the launcher's login screen, country codes, WeChat, phone binding, password reset, the login log. */
public class AccessTest extends AccountSession {

    /** The launcher with no login stored. */
    private LoginActivity startLoggedOut() {
        // Cleared first, so LoginActivity finds no stored login.
        LocalStorage.clear();
        return start(LoginActivity.class, null);
    }

    /** The activity the screen started, as Android would start it. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building from the started intent passes on the extras the first screen put in it.
        return start(screen, intent);
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // A null intent lets Robolectric build the activity with its default intent.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        Robo.waitFor(() -> true);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void waitToast(String text) {
        // Waits until the latest toast text equals the expected text.
        Robo.waitFor(() -> text.equals(toast()));
    }

    /** Taps the screen's area code, picks the country in the picker it opens and hands the choice back. */
    private static void pickCountry(Activity screen, int requestCode, String country) {
        tap(screen, R.id.login_area_code);
        // The area code opens the picker for a result. The test checks that the request code is
        // the one this screen passed.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(requestCode, asked.requestCode);
        CountryCodeActivity picker = start(CountryCodeActivity.class, asked.intent);
        // The list fills in after a delay, so the test waits for a row with the country's text
        // before clicking it.
        Robo.waitFor(() -> withText(picker.findViewById(R.id.country_code_list), country) != null);
        withText(picker.findViewById(R.id.country_code_list), country).performClick();
        assertTrue(picker.isFinishing());
        // Robolectric does not route a result between activities that were built separately, so
        // the picker's result code and intent are handed back to the screen by hand.
        shadowOf(screen).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** A user who logged in with WeChat and has no phone number yet. */
    private JsonObject weChatUser() {
        JsonObject wx = new JsonObject();
        wx.addProperty("unionId", "wx-1");
        server.users.add(wx);
        // server.users.add has given the record an id, which becomes the stored user. The mobile
        // number is removed so the bind screen sees a first binding.
        LocalStorage.put("userId", wx.get("id").getAsString());
        LocalStorage.remove("mobileNumber");
        return wx;
    }

    @Test
    public void countryCodeIsPickedOnLoginAndBindPhone() {
        LoginActivity login = startLoggedOut();
        pickCountry(login, 4096, "Australia");
        assertEquals("+61", text(login, R.id.login_area_code));

        weChatUser();
        BindPhoneActivity bind = start(BindPhoneActivity.class, new Intent());
        // The bind screen uses its own request code, which is not the login screen's.
        pickCountry(bind, 4097, "Austria");
        assertEquals("+43", text(bind, R.id.login_area_code));
    }

    @Test
    public void weChatLoginSaysWeChatIsNotInstalled() {
        LoginActivity login = startLoggedOut();
        tap(login, R.id.login_with_cooperation_wechat);
        // WeChat.install is not called here, so tapping the button only shows the not-installed
        // toast.
        waitToast(str(R.string.tip_wechat_not_install));
        assertFalse(login.isFinishing());
        // The session's one user is still the only one, so no account was created.
        assertEquals(1, server.users.size());
    }

    @Test
    public void weChatUserBindsAPhoneNumber() {
        JsonObject wx = weChatUser();
        // as LoginActivity opens it after /user/wxLogin finds no phone number
        BindPhoneActivity bind = start(BindPhoneActivity.class, new Intent());
        // With no mobilePhone extra, the tip that names the current number stays hidden.
        assertFalse(bind.findViewById(R.id.bind_phone_tip).isShown());
        type(bind, R.id.login_mobile, "1391234");
        // Seven digits are not a valid number, so the code button stays disabled.
        assertFalse(bind.findViewById(R.id.login_request_verify_code).isEnabled());
        type(bind, R.id.login_mobile, "13912345678");
        tap(bind, R.id.login_request_verify_code);
        waitToast("The verification code has been sent");
        type(bind, R.id.login_verify_code, server.lastCode("13912345678"));
        tap(bind, R.id.login_enter);
        Robo.waitFor(bind::isFinishing);
        // The number reaches both the server's record and local storage.
        assertEquals("13912345678", wx.get("mobilePhone").getAsString());
        assertEquals("13912345678", LocalStorage.get("mobileNumber", ""));
    }

    @Test
    public void phoneNumberIsChangedFromAccountManage() {
        launch();
        waitText("13800138000");
        click(R.id.account_avatar);
        // Waits until the manage screen is current and screen() has a value before clicking inside
        // it.
        Robo.waitFor(() -> current() instanceof AccountManageFragment && screen() != null);
        click(R.id.account_manage_mobile);
        BindPhoneActivity bind = next(activity, BindPhoneActivity.class);
        // The tip shows the old number with its middle four digits masked.
        assertTrue(text(bind, R.id.bind_phone_tip).contains("138****8000"));

        type(bind, R.id.login_mobile, "13712345678");
        tap(bind, R.id.login_enter);
        // Entering before a code has been requested gets a toast and does not finish the screen.
        waitToast("Please enter the verification code");
        tap(bind, R.id.login_request_verify_code);
        Robo.waitFor(() -> server.lastCode("13712345678") != null);
        type(bind, R.id.login_verify_code, server.lastCode("13712345678"));
        tap(bind, R.id.login_enter);
        Robo.waitFor(bind::isFinishing);
        assertEquals("13712345678", user.get("mobilePhone").getAsString());
        assertEquals("13712345678", LocalStorage.get("mobileNumber", ""));
    }

    @Test
    public void passwordIsResetWithAnEmailCode() {
        user.addProperty("email", "ann@example.com");
        AlterPwdActivity alter = start(AlterPwdActivity.class, null);
        type(alter, R.id.alterpwd_email, "ann@example");
        // An address without a dotted domain keeps the code button disabled, and confirming shows
        // the invalid-email toast.
        assertFalse(alter.findViewById(R.id.alterpwd_request_verify_code).isEnabled());
        tap(alter, R.id.alterpwd_confirm);
        waitToast(str(R.string.tip_email_invalid));
        type(alter, R.id.alterpwd_email, "ann@example.com");
        tap(alter, R.id.alterpwd_request_verify_code);
        waitToast("The verification code has been sent");
        type(alter, R.id.alterpwd_pwd, "newSecret1");
        type(alter, R.id.alterpwd_pwd_repeat, "newSecret1");
        tap(alter, R.id.alterpwd_confirm);
        // Matching passwords are still refused while the code field is empty.
        waitToast(str(R.string.tip_please_input_verification_code));
        type(alter, R.id.alterpwd_verify_code, server.lastCode("ann@example.com"));
        tap(alter, R.id.alterpwd_confirm);
        Robo.waitFor(alter::isFinishing);
        // The server keeps passwords by user id.
        assertEquals("newSecret1", server.passwords.get(user.get("id").getAsString()));
    }

    @Test
    public void loginWithAnInvalidPhoneNumberSaysSo() {
        LoginActivity login = startLoggedOut();
        type(login, R.id.login_mobile, "1380013");
        // Seven digits keep the code button disabled, and entering shows the correct-number toast.
        assertFalse(login.findViewById(R.id.login_request_verify_code).isEnabled());
        tap(login, R.id.login_enter);
        waitToast(str(R.string.tip_please_input_correct_number));
    }

    @Test
    public void loginLogIsSentAtStartAndARefusalClearsTheLoginButTheNumber() {
        // LocalStorage is not cleared here, so the stored login sends LoginActivity straight on to
        // SingleActivity, and one login log is posted.
        LoginActivity login = start(LoginActivity.class, null);
        next(login, SingleActivity.class);
        Robo.waitFor(() -> server.loginLogs.size() == 1);
        assertEquals(user.get("id").getAsString(), server.loginLogs.where("userId", user.get("id").getAsString()).get(0).get("userId").getAsString());
        assertTrue(LocalStorage.get("islogin", false));

        // With the user gone, the server refuses the next start. The app then clears islogin and
        // userId but keeps mobileNumber.
        server.users.remove(user.get("id").getAsString());
        next(start(LoginActivity.class, null), SingleActivity.class);
        Robo.waitFor(() -> !LocalStorage.get("islogin", false));
        assertEquals("", LocalStorage.get("userId", ""));
        assertEquals("13800138000", LocalStorage.get("mobileNumber", ""));
    }

    @Test
    public void cancelledOrRefusedStepsLeaveTheUserWhereTheCodeSays() {
        LoginActivity login = startLoggedOut();
        tap(login, R.id.login_area_code);
        ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
        CountryCodeActivity picker = start(CountryCodeActivity.class, asked.intent);
        picker.onBackPressed();
        shadowOf(login).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Backing out of the picker returns no choice, so the area code keeps +86.
        assertEquals("+86", text(login, R.id.login_area_code));

        // Gives a second account this number, so binding it to the stored user is refused.
        server.userFor("13600000000");
        LocalStorage.put("userId", user.get("id").getAsString());
        LocalStorage.put("mobileNumber", "13800138000");
        // The mobilePhone extra opens the screen to change an existing number.
        BindPhoneActivity change = start(BindPhoneActivity.class, new Intent().putExtra("mobilePhone", "13800138000"));
        type(change, R.id.login_mobile, "13600000000");
        tap(change, R.id.login_request_verify_code);
        Robo.waitFor(() -> server.lastCode("13600000000") != null);
        type(change, R.id.login_verify_code, server.lastCode("13600000000"));
        tap(change, R.id.login_enter);
        waitToast("This number is bound to another account");
        assertFalse(change.isFinishing());
        // After the refusal the screen stays open and the stored number is unchanged.
        assertEquals("13800138000", LocalStorage.get("mobileNumber", ""));

        // leaving the bind screen with no number bound goes back to the login
        weChatUser();
        BindPhoneActivity bind = start(BindPhoneActivity.class, new Intent());
        ViewGroup topbar = bind.findViewById(R.id.bind_phone_topbar);
        for (int i = 0; i < topbar.getChildCount(); i++) {
            // Clicks the first child of the top bar that has a click listener. The break stops
            // after one click.
            if (topbar.getChildAt(i).hasOnClickListeners()) {
                topbar.getChildAt(i).performClick();
                break;
            }
        }
        // Read straight after the click, with no wait.
        assertEquals(str(R.string.tip_cancel_phone_bind), toast());
        next(bind, LoginActivity.class);
        assertTrue(bind.isFinishing());
    }

    @Test
    public void aNumberOfThePickedCountryGetsACodeAndAnotherAfterTheCountdown() {
        weChatUser();
        BindPhoneActivity bind = start(BindPhoneActivity.class, new Intent());
        pickCountry(bind, 4097, "Austria");
        type(bind, R.id.login_mobile, "6641234567");
        tap(bind, R.id.login_request_verify_code);
        waitToast("The verification code has been sent");
        // Runs the main looper 61 seconds ahead, past the resend countdown, after which the code
        // button is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(bind.findViewById(R.id.login_request_verify_code).isEnabled());
    }
}
