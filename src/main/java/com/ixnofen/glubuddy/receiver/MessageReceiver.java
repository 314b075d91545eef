/*
 * Handles callbacks from the Tencent XG push SDK. When a notification is shown, its id, title,
 * content, action type, activity and display time are stored through NotificationService, and the
 * shared update broadcast is sent. A pass-through message whose custom content parses to message
 * type "alarmClock" opens MainActivity with the type and content as extras. Register, unregister,
 * tag set and tag delete results become success or failure text carrying the error code, which is
 * passed to show.
 */
package com.ixnofen.glubuddy.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixnofen.glubuddy.controller.activity.MainActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import ixnofen.com.kiwicommon.businessutils.CommonJsonPrase;
import ixnofen.com.kiwicommon.mode.CustomContent;
import ixnofen.com.utils.ObjectUtils;

/**
 * Tpush消息推送
 */
public class MessageReceiver extends XGPushBaseReceiver {
	public static final String TAG = "bp-MessageReceiver";
	
	/**
	 * One Intent instance is reused for every update broadcast, so a receiver that refreshes the
	 * notification list must listen for exactly this action string.
	 */
	private Intent intent = new Intent("com.ixnofen.glubuddy.activity.UPDATE_LISTVIEW");
	
	public MessageReceiver() {
	}

	@Override
	public void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
		// Either argument being null makes the callback return before anything is saved or
		// broadcast.
		if (context == null || notifiShowedRlt == null) {
			return;
		}
		//获取通知实体，保存起通知，方便放在通知页面显示
		XGNotification notific=new XGNotification();
		// Copies the SDK result into the app's own notification object, so the stored record holds
		// these fields.
		notific.setMsg_id(notifiShowedRlt.getMsgId());
		notific.setTitle(notifiShowedRlt.getTitle());
		notific.setContent(notifiShowedRlt.getContent());
		notific.setNotificationActionType(notifiShowedRlt.getNotificationActionType());
		notific.setActivity(notifiShowedRlt.getActivity());
		//通知展示时的时间
		notific.setUpdate_time(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime()));
		//保存通知
		NotificationService.getInstance(context).save(notific);
		//发送广播更新通知页面listView
		context.sendBroadcast(intent);
		// The text passed to show embeds the SDK result's toString output after a fixed Chinese
		// prefix.
		show( context,"您有1条新消息, " + "通知被展示 ， "+notifiShowedRlt.toString());
		Log.d("LC", "+++++++++++++++++++++++++++++展示通知的回调");
	}

	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		if (context == null) {
			return;
		}
		String text = "";
		// In these SDK callbacks an error code of 0 means success, and any other code is appended
		// to the failure text.
		if (errorCode == 0) {
			text = "反注册成功";
		} else {
			text = "反注册失败" + errorCode;
		}
		show(context, text);

	}

	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = "\"" + tagName + "\"设置成功";
		} else {
			text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
		}
		Log.d(TAG, text);
		show(context, text);
	}

	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = "\"" + tagName + "\"删除成功";
		} else {
			text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
		}
		Log.d(TAG, text);
		show(context, text);

	}

	@Override
	public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
		if (context == null || message == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			// The success text starts with the register result's string form, followed by the
			// Chinese suffix.
			text = message + "注册成功";

			message.getToken();
		} else {
			text = message + "注册失败错误码：" + errorCode;
		}
		Log.d(TAG, text);
		show(context, text);
	}

	//消息透传的回调
	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		// 获取自定义key-value
		String customContent = message.getCustomContent(); 

		Log.v(TAG, "customContentValue=" + customContent);
		// Empty custom content skips parsing entirely, so the message is dropped without any
		// action.
		if (ObjectUtils.isNotEmpty(customContent)) {
			try {
				// A parse failure, or a null message type hitting equals, throws inside this try
				// and ends in the catch below.
				CustomContent mCustomContent = CommonJsonPrase.praseCustomContent(customContent);
				String messageType = mCustomContent.getMessageType();
				// Only the "alarmClock" type starts an activity; every other message type is
				// ignored.
				if(messageType.equals("alarmClock")){
					Intent i = new Intent(context, MainActivity.class);
					// 从广播接收者的上下文启动界面需要新任务栈
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// The type and content travel to MainActivity as extras under the keys
					// "messageType" and "messageContent".
					i.putExtra("messageType", messageType);
					i.putExtra("messageContent", mCustomContent.getMessageContent());
					context.startActivity(i);
				}
				
			} catch (Exception e) {
				// Exceptions are only printed, so a bad payload never reaches the push SDK as a
				// crash.
				e.printStackTrace();
			}
		}
	}

	private void show(Context context, String text) {
	}

	@Override
	public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
	}
}
