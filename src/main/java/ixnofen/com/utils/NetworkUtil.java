/*
 * Reports whether the device has an available active network, returning false when the
 * connectivity service or the active network info is absent.
 */
package ixnofen.com.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager mgr = (ConnectivityManager) context
			.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if(mgr == null)
			return false;
		NetworkInfo info = mgr.getActiveNetworkInfo();
		return  (info != null && info.isAvailable());
	}

	

}
