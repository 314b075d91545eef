// Stand-in for Huawei HMS agent (com.huawei.android.hms.agent): no Huawei services here; connecting succeeds and the token is one kept on the device.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.huawei.hms.support.api.push.PushReceiver;

import java.util.UUID;

public final class HMSAgent {

    private static volatile Context app;

    private HMSAgent() {
    }

    public static void connect(Activity activity, final ConnectHandler handler) {
        app = activity.getApplicationContext();
        // Reports success without reaching Huawei Mobile Services, which the library's agent
        // connects to and whose result it passes on.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (handler != null) handler.onConnect(0);
        });
    }

    public static final class Push {

        private Push() {
        }

        /** Answers 0 once connected (else -1); the token itself goes to the PushReceivers. */
        public static void getToken(final GetTokenHandler handler) {
            final Context context = app;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (context == null) {
                    if (handler != null) handler.onResult(-1);
                    return;
                }
                if (handler != null) handler.onResult(0);
                context.sendBroadcast(new Intent(PushReceiver.ACTION_REGISTRATION).setPackage(context.getPackageName())
                        .putExtra(PushReceiver.EXTRA_TOKEN, token(context)));
            });
        }

        private static synchronized String token(Context context) {
            SharedPreferences preferences = context.getSharedPreferences("hms_push", Context.MODE_PRIVATE);
            String token = preferences.getString("token", null);
            if (token == null) {
                // A random id made on the device, not a token issued by Huawei's push service.
                token = UUID.randomUUID().toString().replace("-", "");
                preferences.edit().putString("token", token).apply();
            }
            return token;
        }
    }
}
