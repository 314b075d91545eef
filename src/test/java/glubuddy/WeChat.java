/*
 * Plays the messenger app for its open SDK in tests. install registers a package under its name
 * carrying an SDK version in its metadata. answer turns a response into a bundle and sends it
 * through MMessageActV2, as the app itself would. It then takes the activity start that send
 * recorded and creates WXEntryActivity with that intent. The next started activity is read right
 * after send, so no other start may come in between.
 */
package glubuddy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.ixnofen.glubuddy.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** WeChat on the device as its SDK sees it: installed, and answering a request the way it sends. */
public final class WeChat {
    private WeChat() {
    }

    public static void install() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x27000D00);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /** Sends WeChat's answer to the app and starts the activity it reaches (WXEntryActivity), which takes it in. */
    public static Intent answer(BaseResp resp) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The same token goes in the bundle and in the args.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.token = "com.tencent.mm.openapi.token";
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        // The intent send just started, or null if it started none.
        Intent answer = shadowOf(app).getNextStartedActivity();
        // Only created, not resumed, which is enough for the activity to take the answer in.
        Robolectric.buildActivity(WXEntryActivity.class, answer).create();
        return answer;
    }
}
