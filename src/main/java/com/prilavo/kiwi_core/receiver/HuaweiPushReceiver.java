package com.prilavo.kiwi_core.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;
import com.orhanobut.logger.Logger;

import java.nio.charset.StandardCharsets;

/**
 * Huawei push: the token and pass-through messages go on, as an Intent with a "log" and a
 * "message" extra, to the callback registered here.
 */
public class HuaweiPushReceiver extends PushReceiver {

	public static final String ACTION_TOKEN = "com.prilavo.kiwi_core.push.TOKEN";
	public static final String ACTION_MESSAGE = "com.prilavo.kiwi_core.push.MESSAGE";

	public interface IPushCallback {
		void onReceive(Intent intent);
	}

	private static volatile IPushCallback pushCallback;

	/**
	 * The callback replaces the one registered before.
	 */
	public static void registerPushCallback(IPushCallback callback) {
		pushCallback = callback;
	}

	private static void dispatch(Intent intent) {
		IPushCallback callback = pushCallback;
		if (callback != null) {
			callback.onReceive(intent);
		}
	}

	@Override
	public void onToken(Context context, String token, Bundle extras) {
		Logger.d("Huawei push token:" + token);
		Intent intent = new Intent(ACTION_TOKEN);
		intent.putExtra("log", "token:" + token);
		dispatch(intent);
	}

	@Override
	public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
		String message = new String(msg, StandardCharsets.UTF_8);
		Intent intent = new Intent(ACTION_MESSAGE);
		intent.putExtra("message", message);
		intent.putExtra("log", "message received");
		dispatch(intent);
		return false;
	}
}
