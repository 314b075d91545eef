package com.ixnofen.glubuddy.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.prilavo.kiwi_core.R;
import com.prilavo.kiwi_core.account.LoginActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import glubuddy.Robo;
import glubuddy.server.GluServer;

/** WeChat's answer to a sign-in comes into WXEntryActivity, which hands it on to the login screen's WeChat sign-in. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void weChatsAnswerGoesOnToTheLoginScreen() throws Exception {
        GluServer server = new GluServer(0);
        server.start();
        System.setProperty("glubuddy.server", server.url());
        try {
            Application app = RuntimeEnvironment.getApplication();
            PackageInfo wechat = new PackageInfo();
            wechat.packageName = "com.tencent.mm";
            wechat.applicationInfo = new ApplicationInfo();
            wechat.applicationInfo.packageName = "com.tencent.mm";
            wechat.applicationInfo.metaData = new Bundle();
            wechat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x27000D00);
            shadowOf(app.getPackageManager()).installPackage(wechat);

            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            login.findViewById(R.id.login_with_cooperation_wechat).performClick();
            Robo.waitFor(() -> true);
            assertEquals("com.tencent.mm", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

            // WeChat answers the way its SDK sends: signed in, with a code (the account itself comes from WeChat's servers, absent here)
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.code = "wx-code";
            Bundle bundle = new Bundle();
            resp.toBundle(bundle);
            bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
            MMessageActV2.Args args = new MMessageActV2.Args();
            args.targetPkgName = app.getPackageName();
            args.token = "com.tencent.mm.openapi.token";
            args.content = "weixin://sendresp";
            args.bundle = bundle;
            MMessageActV2.send(app, args);
            Intent answer = shadowOf(app).getNextStartedActivity();
            assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
            assertTrue(app.getPackageManager().getActivityInfo(answer.getComponent(), 0).exported);

            WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).create().get();
            assertTrue(entry.isFinishing());
            Robo.waitFor(() -> "WeChat authorisation failed".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        } finally {
            server.stop();
        }
    }
}
