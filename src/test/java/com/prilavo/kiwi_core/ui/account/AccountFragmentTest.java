/*
 * Tests the account tab through AccountSession. One test seeds the server's user and message data
 * before launch, then checks the shown profile and the unread badge. Another clears the stored
 * login and checks that the login screen is forced and offered with appType "bg". The last walks
 * the share sheet, the store-rating link and the version check, raising the server's latest
 * versionCode between two checks.
 */
package com.prilavo.kiwi_core.ui.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.prilavo.kiwi_common.common.LocalStorage;
import com.prilavo.kiwi_core.R;
import com.prilavo.kiwi_core.account.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


import glubuddy.Robo;

/** The account screen: profile, unread count, the login, sharing, rating and the version check. */
public class AccountFragmentTest extends AccountSession {

    @Test
    public void showsStoredProfileAndUnreadCount() throws Exception {
        // The server's user record is edited before launch, so the profile that is fetched carries
        // this name and expiry.
        user.addProperty("userName", "Ann Lee");
        user.addProperty("expiryDate", "2027-06-30 23:59:59");
        JsonObject message = new JsonObject();
        message.addProperty("userId", user.get("id").getAsString());
        message.addProperty("readFlag", 0);
        // One message for this user with readFlag 0 should make the message badge show 1.
        server.messages.add(message);
        launch();
        waitText("Ann Lee");
        waitText("100 " + str(R.string.account_k_point));
        // Only the date part of the stored expiry "2027-06-30 23:59:59" is expected after the
        // validity label.
        waitText(str(R.string.account_validity_with_colon) + "2027-06-30");
        View messages = activity.findViewById(R.id.account_message);
        Robo.waitFor(() -> {
            try {
                return "1".equals(glubuddy.HealthSession.badge(messages));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void withoutLoginItOffersTheLogin() {
        // Clearing storage removes the islogin, userId and mobileNumber values that logIn stored.
        LocalStorage.clear();
        open(new AccountFragment());
        // the server knows no such user: the stored login is dropped and the login screen opens
        Robo.waitFor(activity::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(R.id.bt_account_clickLogin);
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login button passes the app type, which logIn set to "bg" on the application.
        assertEquals("bg", login.getStringExtra("appType"));
    }

    @Test
    public void shareRateAndVersion() {
        // Both storage permissions are granted before launch, ahead of any share action.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        launch();
        entry(str(R.string.account_app_share));
        // The sheet is opened with a delay, so the wait checks both its type and that it is
        // showing.
        Robo.waitFor(() -> dialog() instanceof com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet && dialog().isShowing());
        Dialog sheet = dialog();
        tapIn(sheet.getWindow().getDecorView(), str(R.string.share_copy_link));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // "Copy link" puts the server address plus "/series/1/app.apk" on the clipboard.
        assertEquals(server.url() + "/series/1/app.apk", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        entry(str(R.string.account_app_share));
        // A second share opens a new sheet, so the wait must see a dialog other than the first
        // one.
        Robo.waitFor(() -> dialog() != sheet && dialog().isShowing());
        tapIn(dialog().getWindow().getDecorView(), str(R.string.share_wechat_friend));
        // A WeChat share in the test ends with the share-error toast.
        Robo.waitFor(() -> str(R.string.tip_share_error).equals(toast()));

        entry(str(R.string.account_rate));
        // Rating opens a market: URI built from the app's own package name.
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getData().toString());

        entry(str(R.string.account_version));
        // With the server's default latest version the check reports being up to date. After
        // versionCode is raised to 2, the same entry shows the new-version text.
        Robo.waitFor(() -> str(R.string.tip_latest_version).equals(toast()));
        server.latestVersion.addProperty("versionCode", 2);
        entry(str(R.string.account_version));
        waitText(str(R.string.account_version_new));
    }
}
