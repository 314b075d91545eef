// Stand-in for Huawei push's PushReceiver (com.huawei.hms.support.api.push): hands on the token and the message broadcasts that something sends here.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * No Huawei push server reaches this device. The token arrives as a broadcast with the action
 * ACTION_REGISTRATION and the extra EXTRA_TOKEN; a pass-through message with ACTION_RECEIVE and
 * the message's bytes (or text) in the extra EXTRA_MESSAGE.
 */
public class PushReceiver extends BroadcastReceiver {

    public static final String ACTION_REGISTRATION = "com.huawei.android.push.intent.REGISTRATION";
    public static final String ACTION_RECEIVE = "com.huawei.android.push.intent.RECEIVE";
    public static final String EXTRA_TOKEN = "device_token";
    public static final String EXTRA_MESSAGE = "msg_data";

    public void onToken(Context context, String token, Bundle extras) {
    }

    /** Returns whether the message was handled. */
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        if (ACTION_REGISTRATION.equals(intent.getAction())) {
            onToken(context, intent.getStringExtra(EXTRA_TOKEN), extras);
        } else if (ACTION_RECEIVE.equals(intent.getAction())) {
            byte[] msg = intent.getByteArrayExtra(EXTRA_MESSAGE);
            if (msg == null && intent.getStringExtra(EXTRA_MESSAGE) != null) {
                msg = intent.getStringExtra(EXTRA_MESSAGE).getBytes(java.nio.charset.StandardCharsets.UTF_8);
            }
            if (msg != null) onPushMsg(context, msg, extras);
        }
    }
}
