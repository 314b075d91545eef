/*
 * Drives the account area through its screens: editing the profile from the health archive entry,
 * renaming and logging out, changing the avatar and binding WeChat, setting units and language,
 * and showing what the health archive receives. Most tests start from launch() of the shared
 * account session and move by tapping rows or views. Before touching a screen, they wait for the
 * expected fragment and its view. Results are checked in three places: toasts, LocalStorage, and
 * the server's user JSON held in user.
 */
package com.prilavo.kiwi_core.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import com.lzy.okgo.OkGo;
import com.prilavo.kiwi_common.base.BaseFragment;
import com.prilavo.kiwi_common.common.LocalStorage;
import com.prilavo.kiwi_common.util.LanguageUtil;
import com.prilavo.kiwi_core.R;
import com.prilavo.kiwi_core.account.LoginActivity;
import com.prilavo.kiwi_core.account.UnitFragment;
import com.prilavo.kiwi_core.ui.main.LanguageSwitchFragment;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


import java.io.File;
import java.nio.file.Files;

import glubuddy.Robo;
import glubuddy.WeChat;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ProfileTest extends AccountSession {

    /**
     * Fills the edit field of the open dialog and presses its positive button, then waits once so
     * the caller's next check sees what the button did.
     */
    private void type(String value) {
        inDialog(AppCompatEditText.class).setText(value);
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Robo.waitFor(() -> true);
    }

    @Test
    public void editProfileFromTheAccountScreen() {
        // Weight is set to pounds before launch, so a typed weight reads back with the lb suffix:
        // typing 70 shows 70.0 lb.
        LocalStorage.put("unitWeight", "lb");
        launch();
        // Kept so the test can tell that saving returns to this exact fragment instance.
        BaseFragment account = current();
        entry(str(R.string.account_health_archive));
        Robo.waitFor(() -> current() instanceof UserProfileFragment && screen() != null);
        click(R.id.user_profile_name);
        type("Ann Lee");
        click(R.id.user_profile_weight);
        // Non-numeric weight is refused with the empty-value tip instead of being shown or saved.
        type("abc");
        assertEquals(str(R.string.tip_null_value), toast());
        click(R.id.user_profile_weight);
        type("70");
        waitText("70.0 lb");
        click(R.id.user_profile_save);
        Robo.waitFor(() -> current() == account);
        // The server holds the number as typed, 70, within a tolerance of 0.01, even though the
        // unit shown is lb.
        assertEquals(70.0, user.get("weight").getAsDouble(), 0.01);
        waitText("Ann Lee");
    }

    @Test
    public void manageAccountRenamesAndLogsOut() {
        launch();
        waitText("13800138000");
        click(R.id.account_avatar);
        Robo.waitFor(() -> current() instanceof AccountManageFragment && screen() != null);
        waitText(str(R.string.account_wechat_unbound));
        click(R.id.account_manage_nickname);
        // An empty nickname is refused with the name tip, so the server name changes only when the
        // next, non-empty value is sent.
        type("");
        assertEquals(str(R.string.tip_profile_name), toast());
        click(R.id.account_manage_nickname);
        type("Annie");
        Robo.waitFor(() -> "Annie".equals(user.get("userName").getAsString()));

        click(R.id.setting_logout);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Logout clears the login flag and the user id but leaves the mobile number in
        // LocalStorage.
        assertEquals(false, LocalStorage.get("islogin", false));
        assertEquals("", LocalStorage.get("userId", ""));
        assertEquals("13800138000", LocalStorage.get("mobileNumber", ""));
    }

    @Test
    public void manageAccountChangesTheAvatarAndBindsWeChat() throws Exception {
        launch();
        waitText("13800138000");
        click(R.id.account_avatar);
        Robo.waitFor(() -> current() instanceof AccountManageFragment && screen() != null);
        ImageView avatar = screen().findViewById(R.id.account_manage_avatar);
        // Two picks in a row check that a second image replaces the first. Each time, the path of
        // the server's avatar URL must lead to the bytes of the file just picked, and the image
        // view must hold a Glide drawable again.
        for (String photo : new String[]{"first photo", "second photo"}) {
            File file = File.createTempFile("avatar", ".jpg");
            Files.write(file.toPath(), photo.getBytes("UTF-8"));
            click(R.id.account_manage_avatar);
            Intent pick = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            // Only the path of the avatar URL is used as the key into the server's stored photos,
            // so host and port don't matter.
            Robo.waitFor(() -> user.has("avatar") && photo.equals(new String(server.photos.get(Uri.parse(user.get("avatar").getAsString()).getPath()), UTF_8)));
            Robo.waitFor(() -> avatar.getDrawable() instanceof GlideDrawable);
        }

        // Without WeChat installed, the bind button only shows a tip. After install, a sign-in
        // answer with openId wx-ann must end up as the user's unionId and the screen must show the
        // bound label.
        click(R.id.account_manage_wechat);
        assertEquals(str(R.string.tip_wechat_not_install), toast());
        WeChat.install();
        click(R.id.account_manage_wechat);
        SendAuth.Resp signedIn = new SendAuth.Resp();
        signedIn.openId = "wx-ann";
        WeChat.answer(signedIn);
        waitText(str(R.string.account_wechat_bound));
        assertEquals("wx-ann", user.get("unionId").getAsString());

        activity.onBackPressed();
        Robo.waitFor(() -> current() instanceof AccountFragment
                && ((ImageView) screen().findViewById(R.id.account_avatar)).getDrawable() instanceof GlideDrawable);
    }

    @Test
    public void unitAndLanguageAreKept() {
        launch();
        entry(str(R.string.account_unit_set));
        Robo.waitFor(() -> current() instanceof UnitFragment && screen() != null);
        click(R.id.unit_weight);
        ((RadioButton) dialog().findViewById(R.id.dialog_down)).performClick();
        waitText("lb");
        assertEquals("lb", LocalStorage.get("unitWeight", ""));
        // The same second choice, taken from the unit_bp row, is expected to set the unitGlu key
        // to mg/dL.
        click(R.id.unit_bp);
        ((RadioButton) dialog().findViewById(R.id.dialog_down)).performClick();
        assertEquals("mg/dL", LocalStorage.get("unitGlu", ""));

        activity.onBackPressed();
        entry(str(R.string.account_language_switch));
        Robo.waitFor(() -> current() instanceof LanguageSwitchFragment && screen() != null);
        click(R.id.language_en);
        // the main screen takes the language on for the server's answers
        assertEquals("en", OkGo.getInstance().getCommonHeaders().getHeadersMap().get("Accept-Language"));
        assertEquals("en", LocalStorage.get("language", ""));
        assertEquals("en", activity.getResources().getConfiguration().locale.getLanguage());
        // the next start shows the kept language
        LocalStorage.put("language", "zh-CN");
        LanguageUtil.init(RuntimeEnvironment.getApplication());
        assertEquals("zh", LanguageUtil.getInstance().getLanguageLocale().getLanguage());
    }

    @Test
    public void healthArchiveShowsWhatTheAccountHandsOver() {
        // Arguments are put straight into the bundle as the account screen hands them over.
        // diseaseType 1 is expected to read as Type 2 diabetes, and tapping the name opens the
        // profile editor.
        Bundle args = new Bundle();
        args.putString("userName", "Ann");
        args.putString("diseaseType", "1");
        args.putString("diagnoseDate", "2015-03-01");
        HealthArchiveFragment fragment = new HealthArchiveFragment();
        fragment.setArguments(args);
        open(fragment);
        waitText("Type 2 diabetes");
        assertNotNull(withText(screen(), "2015-03-01"));
        tap("Ann");
        Robo.waitFor(() -> current() instanceof UserProfileFragment);
    }
}
