package com.prilavo.kiwi_core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.orhanobut.logger.Logger;
import com.prilavo.kiwi_common.common.LocalStorage;
import com.prilavo.kiwi_common.entity.PushMessage;
import com.prilavo.kiwi_common.util.DeviceUtil;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

/**
 * Push channels: Huawei devices receive through Huawei push (HuaweiPushReceiver), the others
 * through Tencent XG. A message is a PushMessage as JSON.
 */
public class ChannelPushUtil {

	/**
	 * Registers this device with XG, under the logged-in user's account when there is one, and
	 * tags it with the app type so that the server can push to one app.
	 */
	public static void pushRegister(final Context context, final String appType) {
		XGIOperateCallback callback = new XGIOperateCallback() {
			@Override
			public void onSuccess(Object token, int flag) {
				Logger.d("XG register success, token:" + token);
				if (!TextUtils.isEmpty(appType)) {
					XGPushManager.setTag(context, appType);
				}
			}

			@Override
			public void onFail(Object data, int errCode, String msg) {
				Logger.e("XG register failure:" + errCode + "," + msg);
			}
		};
		String userId = LocalStorage.get("userId", "");
		if (TextUtils.isEmpty(userId)) {
			XGPushManager.registerPush(context, callback);
		} else {
			XGPushManager.bindAccount(context, userId, callback);
		}
	}

	/**
	 * On Huawei devices connects to Huawei mobile services and asks for the push token, which
	 * arrives in HuaweiPushReceiver.
	 */
	public static void startHuaweiAgent(final Activity activity) {
		if (!DeviceUtil.isHuawei()) {
			return;
		}
		HMSAgent.connect(activity, new ConnectHandler() {
			@Override
			public void onConnect(int rst) {
				Logger.d("HMS connect:" + rst);
				HMSAgent.Push.getToken(new GetTokenHandler() {
					@Override
					public void onResult(int rst) {
						Logger.d("HMS get token:" + rst);
					}
				});
			}
		});
	}

	/**
	 * The message an intent carries: the "message" query of a calendar reminder's link
	 * (kiwipushscheme://com.kiwi.push/notify_detail/<id>?message=...), else a "message" extra;
	 * null when there is none or it is not a PushMessage.
	 */
	public static PushMessage receivePushMessage(Intent intent) {
		if (intent == null) {
			return null;
		}
		String json = null;
		Uri data = intent.getData();
		if (data != null && data.isHierarchical()) {
			json = data.getQueryParameter("message");
		}
		if (TextUtils.isEmpty(json)) {
			json = intent.getStringExtra("message");
		}
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			return new Gson().fromJson(json, PushMessage.class);
		} catch (JsonSyntaxException e) {
			Logger.e("not a push message: " + json);
			return null;
		}
	}
}
