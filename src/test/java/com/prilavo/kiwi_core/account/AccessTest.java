package com.prilavo.kiwi_core.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prilavo.kiwi_common.base.BaseApplication;
import com.prilavo.kiwi_common.common.LocalStorage;
import com.prilavo.kiwi_core.R;
import com.prilavo.kiwi_core.ui.account.AccountManageFragment;
import com.prilavo.kiwi_core.ui.account.AlterPwdActivity;
import com.prilavo.kiwi_core.ui.account.CountryCodeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import glubuddy.Robo;
import glubuddy.TestHost;
import glubuddy.server.GluServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AccessTest {
    private GluServer server;

    @Before
    public void startServer() throws Exception {
        server = new GluServer(0).start();
        System.setProperty("glubuddy.server", server.url());
        ((BaseApplication) RuntimeEnvironment.getApplication()).setAppType("bg");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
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
        Robo.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static TextView withText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(text)) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the screen's area code, picks the country in the picker it opens and hands the choice back. */
    private static void pickCountry(Activity screen, int requestCode, String country) {
        tap(screen, R.id.login_area_code);
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(requestCode, asked.requestCode);
        CountryCodeActivity picker = start(CountryCodeActivity.class, asked.intent);
        Robo.waitFor(() -> withText(picker.findViewById(R.id.country_code_list), country) != null);
        withText(picker.findViewById(R.id.country_code_list), country).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(screen).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private JsonObject logIn(JsonObject user) {
        LocalStorage.put("islogin", true);
        LocalStorage.put("userId", user.get("id").getAsString());
        return user;
    }

    @Test
    public void countryCodeIsPickedOnLoginAndBindPhone() {
        LoginActivity login = start(LoginActivity.class, null);
        pickCountry(login, 4096, "Australia");
        assertEquals("+61", text(login, R.id.login_area_code));

        BindPhoneActivity bind = start(BindPhoneActivity.class, null);
        pickCountry(bind, 4097, "Austria");
        assertEquals("+43", text(bind, R.id.login_area_code));
    }

    @Test
    public void weChatLoginSaysWeChatIsNotInstalled() {
        LoginActivity login = start(LoginActivity.class, null);
        tap(login, R.id.login_with_cooperation_wechat);
        waitToast(str(R.string.tip_wechat_not_install));
        assertFalse(login.isFinishing());
        assertEquals(0, server.users.size());
    }

    @Test
    public void weChatUserBindsAPhoneNumber() {
        JsonObject user = new JsonObject();
        user.addProperty("unionId", "wx-1");
        logIn(server.users.add(user));
        // as LoginActivity opens it after /user/wxLogin finds no phone number
        BindPhoneActivity bind = start(BindPhoneActivity.class, new Intent());
        assertEquals(View.GONE, bind.findViewById(R.id.bind_phone_tip).getVisibility());
        type(bind, R.id.login_mobile, "1391234");
        assertFalse(bind.findViewById(R.id.login_request_verify_code).isEnabled());
        type(bind, R.id.login_mobile, "13912345678");
        tap(bind, R.id.login_request_verify_code);
        waitToast("The verification code has been sent");
        type(bind, R.id.login_verify_code, server.lastCode("13912345678"));
        tap(bind, R.id.login_enter);
        Robo.waitFor(bind::isFinishing);
        assertEquals("13912345678", user.get("mobilePhone").getAsString());
        assertEquals("13912345678", LocalStorage.get("mobileNumber", ""));
    }

    @Test
    public void phoneNumberIsChangedFromAccountManage() {
        logIn(server.userFor("13800138000"));
        Bundle args = new Bundle();
        args.putString("mobile", "13800138000");
        AccountManageFragment manage = new AccountManageFragment();
        manage.setArguments(args);
        TestHost host = TestHost.start(manage);
        host.findViewById(R.id.account_manage_mobile).performClick();
        BindPhoneActivity bind = start(BindPhoneActivity.class, shadowOf(host).getNextStartedActivity());
        assertTrue(text(bind, R.id.bind_phone_tip).contains("138****8000"));

        type(bind, R.id.login_mobile, "13712345678");
        tap(bind, R.id.login_enter);
        waitToast("Please enter the verification code");
        tap(bind, R.id.login_request_verify_code);
        Robo.waitFor(() -> server.lastCode("13712345678") != null);
        type(bind, R.id.login_verify_code, server.lastCode("13712345678"));
        tap(bind, R.id.login_enter);
        Robo.waitFor(bind::isFinishing);
        assertEquals("13712345678", server.userFor("13712345678").get("mobilePhone").getAsString());
        assertEquals("13712345678", LocalStorage.get("mobileNumber", ""));
    }

    @Test
    public void passwordIsResetWithAnEmailCode() {
        JsonObject user = logIn(server.userFor("13800138000"));
        user.addProperty("email", "ann@example.com");
        AlterPwdActivity alter = start(AlterPwdActivity.class, null);
        type(alter, R.id.alterpwd_email, "ann@example");
        assertFalse(alter.findViewById(R.id.alterpwd_request_verify_code).isEnabled());
        tap(alter, R.id.alterpwd_confirm);
        waitToast(str(R.string.tip_email_invalid));
        type(alter, R.id.alterpwd_email, "ann@example.com");
        tap(alter, R.id.alterpwd_request_verify_code);
        waitToast("The verification code has been sent");
        type(alter, R.id.alterpwd_pwd, "newSecret1");
        type(alter, R.id.alterpwd_pwd_repeat, "newSecret1");
        tap(alter, R.id.alterpwd_confirm);
        waitToast(str(R.string.tip_please_input_verification_code));
        type(alter, R.id.alterpwd_verify_code, server.lastCode("ann@example.com"));
        tap(alter, R.id.alterpwd_confirm);
        Robo.waitFor(alter::isFinishing);
        assertEquals("newSecret1", server.passwords.get(user.get("id").getAsString()));
    }

    @Test
    public void loginWithAnInvalidPhoneNumberSaysSo() {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.login_mobile, "1380013");
        assertFalse(login.findViewById(R.id.login_request_verify_code).isEnabled());
        tap(login, R.id.login_enter);
        waitToast(str(R.string.tip_please_input_correct_number));
        assertEquals(0, server.users.size());
    }
}
