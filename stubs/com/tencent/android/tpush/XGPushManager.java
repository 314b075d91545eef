// Stand-in for Tencent XG push's XGPushManager (com.tencent.android.tpush): no push server; registering answers with a token kept on the device.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class XGPushManager {

    private static boolean enabled = true;
    private static boolean started;

    /** Registers the device; answers with the device's token. */
    public static void registerPush(Context context, XGIOperateCallback callback) {
        register(context, null, callback);
    }

    /** Registers the device and binds it to the account; answers with the device's token. */
    public static void bindAccount(Context context, String account, XGIOperateCallback callback) {
        register(context, account, callback);
    }

    /** Tags the device; the result goes to the push receivers. */
    public static void setTag(Context context, final String tagName) {
        final Context app = context.getApplicationContext();
        preferences(app).edit().putString("tag", tagName).apply();
        new Handler(Looper.getMainLooper()).post(() -> app.sendBroadcast(feedback(app, "settag").putExtra("tagName", tagName)));
    }

    private static void register(Context context, final String account, final XGIOperateCallback callback) {
        final Context app = context.getApplicationContext();
        final String token = token(app);
        if (account != null) preferences(app).edit().putString("account", account).apply();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) callback.onSuccess(token, 0);
            app.sendBroadcast(feedback(app, XGPushBaseReceiver.TYPE_REGISTER)
                    .putExtra(XGPushBaseReceiver.EXTRA_TOKEN, token)
                    .putExtra(XGPushBaseReceiver.EXTRA_ACCOUNT, account));
        });
    }

    private static Intent feedback(Context app, String type) {
        return new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).setPackage(app.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_TYPE, type);
    }

    public static void enableService(Context context, boolean enable) {
        enabled = enable;
        if (!enable) started = false;
    }

    public static void startPushService(Context context) {
        started = enabled;
    }

    /** 1 while the push service runs, else 0. */
    public static int getServiceStatus(Context context) {
        return started ? 1 : 0;
    }

    public static void onActivityStoped(Activity activity) {
    }

    /** The device's token, made on first use and kept in the app's preferences. */
    private static synchronized String token(Context app) {
        SharedPreferences preferences = preferences(app);
        String token = preferences.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("token", token).apply();
        }
        return token;
    }

    private static SharedPreferences preferences(Context app) {
        return app.getSharedPreferences("xg_push", Context.MODE_PRIVATE);
    }
}
