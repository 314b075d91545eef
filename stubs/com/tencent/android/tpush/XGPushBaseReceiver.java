// Stand-in for Tencent XG push's XGPushBaseReceiver (com.tencent.android.tpush): hands on the push broadcasts that something sends here.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * No push server reaches this device. A message arrives as a broadcast with the action
 * ACTION_PUSH_MESSAGE and the extras title, content and custom_content (JSON); a notification
 * shown, a register result and tag results arrive with ACTION_FEEDBACK and the extra type
 * ("showed", "register", "unregister", "settag", "deltag") plus the fields of that result.
 */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_ACCOUNT = "account";
    public static final String TYPE_REGISTER = "register";

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult registerMessage);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt);

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        int errorCode = intent.getIntExtra("errorCode", 0);
        if (ACTION_PUSH_MESSAGE.equals(action)) {
            onTextMessage(context, new XGPushTextMessage(intent.getStringExtra("title"),
                    intent.getStringExtra("content"), intent.getStringExtra("custom_content")));
        } else if (ACTION_FEEDBACK.equals(action)) {
            String type = String.valueOf(intent.getStringExtra(EXTRA_TYPE));
            switch (type) {
                case TYPE_REGISTER:
                    onRegisterResult(context, errorCode, new XGPushRegisterResult(intent.getStringExtra(EXTRA_TOKEN), intent.getStringExtra(EXTRA_ACCOUNT)));
                    break;
                case "unregister":
                    onUnregisterResult(context, errorCode);
                    break;
                case "settag":
                    onSetTagResult(context, errorCode, intent.getStringExtra("tagName"));
                    break;
                case "deltag":
                    onDeleteTagResult(context, errorCode, intent.getStringExtra("tagName"));
                    break;
                case "showed":
                    onNotifactionShowedResult(context, new XGPushShowedResult(intent.getLongExtra("msgId", 0),
                            intent.getStringExtra("title"), intent.getStringExtra("content"),
                            intent.getIntExtra("actionType", 0), intent.getStringExtra("activity")));
                    break;
                default:
                    break;
            }
        }
    }
}
