package com.prilavo.kiwi_core.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.widget.RadioButton;

import com.prilavo.kiwi_common.common.LocalStorage;
import com.prilavo.kiwi_common.entity.LocalLanguage;
import com.prilavo.kiwi_common.util.LanguageUtil;
import com.prilavo.kiwi_core.R;
import com.prilavo.kiwi_core.account.LoginActivity;
import com.prilavo.kiwi_core.account.UnitFragment;
import com.prilavo.kiwi_core.ui.main.LanguageSwitchFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import glubuddy.Robo;

public class ProfileTest extends AccountSession {

    private void type(String value) {
        inDialog(AppCompatEditText.class).setText(value);
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Robo.waitFor(() -> true);
    }

    @Test
    public void editProfileFromTheAccountScreen() {
        LocalStorage.put("unitWeight", "lb");
        AccountFragment account = new AccountFragment();
        open(account);
        Robo.waitFor(() -> withText(screen().findViewById(R.id.account_feature_list), str(R.string.account_health_archive)) != null);
        tapIn(screen().findViewById(R.id.account_feature_list), str(R.string.account_health_archive));
        Robo.waitFor(() -> host.current() instanceof UserProfileFragment && screen() != null);
        click(R.id.user_profile_name);
        type("Ann Lee");
        click(R.id.user_profile_weight);
        type("abc");
        assertEquals(str(R.string.tip_null_value), toast());
        click(R.id.user_profile_weight);
        type("70");
        waitText("70.0 lb");
        click(R.id.user_profile_save);
        Robo.waitFor(() -> host.current() == account);
        assertEquals(70.0, user.get("weight").getAsDouble(), 0.01);
        waitText("Ann Lee");
    }

    @Test
    public void manageAccountRenamesAndLogsOut() {
        open(new AccountFragment());
        waitText("13800138000");
        click(R.id.account_avatar);
        Robo.waitFor(() -> host.current() instanceof AccountManageFragment && screen() != null);
        waitText(str(R.string.account_wechat_unbound));
        click(R.id.account_manage_nickname);
        type("");
        assertEquals(str(R.string.tip_profile_name), toast());
        click(R.id.account_manage_nickname);
        type("Annie");
        Robo.waitFor(() -> "Annie".equals(user.get("userName").getAsString()));

        click(R.id.setting_logout);
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertTrue(host.isFinishing());
        assertEquals(false, LocalStorage.get("islogin", false));
        assertEquals("", LocalStorage.get("userId", ""));
        assertEquals("13800138000", LocalStorage.get("mobileNumber", ""));
    }

    public static class Events {
        final List<Object> got = new ArrayList<>();

        @Subscribe
        public void on(LocalLanguage event) {
            got.add(event);
        }
    }

    @Test
    public void unitAndLanguageAreKept() {
        open(new UnitFragment());
        click(R.id.unit_weight);
        ((RadioButton) dialog().findViewById(R.id.dialog_down)).performClick();
        waitText("lb");
        assertEquals("lb", LocalStorage.get("unitWeight", ""));
        click(R.id.unit_bp);
        ((RadioButton) dialog().findViewById(R.id.dialog_down)).performClick();
        assertEquals("mg/dL", LocalStorage.get("unitGlu", ""));

        Events events = new Events();
        EventBus.getDefault().register(events);
        open(new LanguageSwitchFragment());
        click(R.id.language_en);
        EventBus.getDefault().unregister(events);
        assertEquals(1, events.got.size());
        assertEquals("en", LocalStorage.get("language", ""));
        assertEquals("en", host.getResources().getConfiguration().locale.getLanguage());
        // the next start shows the kept language
        LocalStorage.put("language", "zh-CN");
        LanguageUtil.init(RuntimeEnvironment.getApplication());
        assertEquals("zh", LanguageUtil.getInstance().getLanguageLocale().getLanguage());
    }

    @Test
    public void healthArchiveShowsWhatTheAccountHandsOver() {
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
        Robo.waitFor(() -> host.current() instanceof UserProfileFragment);
    }
}
