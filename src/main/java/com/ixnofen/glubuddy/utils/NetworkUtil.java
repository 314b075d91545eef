/*
 * Reports whether the device has usable network connectivity, using the connectivity service
 * reached through the application context; a missing service or no active network both give false.
 */
package com.ixnofen.glubuddy.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
	/**
	 * 返回true为网络可用，false为不可用
	 * @Function: NetworkUtil.java
	 * @param context
	 * @return
	 *
	 */
	public static boolean isNetworkAvailable(Context context){
		ConnectivityManager cm = (ConnectivityManager)context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if(cm==null){
			return false;
		}else{
			NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni != null) {
                return ni.isAvailable();
            } else {
                return false;
            }
		}
	}
}
