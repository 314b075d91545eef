/*
 * BroadcastReceiver for the app's own reminder broadcasts; onReceive returns without reading the
 * intent.
 */
package com.ixnofen.glubuddy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

//自身提醒广播
public class MyScheduleReceiver extends BroadcastReceiver {
	
    @Override
    public void onReceive(Context context, Intent intent) {
    	
    }
}
