package com.prilavo.kiwi_common.util;

import android.os.Build;

public class DeviceUtil {

	/**
	 * Huawei and Honor devices, which receive pushes through Huawei's own channel.
	 */
	public static boolean isHuawei() {
		return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "huawei".equalsIgnoreCase(Build.BRAND)
				|| "honor".equalsIgnoreCase(Build.BRAND);
	}

	/**
	 * Devices without a vendor push channel rely on the XG push service, which the keep-alive
	 * services keep running.
	 */
	public static boolean isNeedAlive() {
		return !isHuawei();
	}
}
