/*
 * Collects the running app's package name, version code and version name into a string-keyed map
 * in one call.
 */
package com.ixnofen.glubuddy.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用程序相关工具类，如获取版本信息
 *
 */
public class PackageUtils {
	/**
	 * 获取当前安装包的信息
	 * @Function: PackageUtils.java
	 * @param aty 
	 * @return
	 *
	 */
	public static Map<String,Object> getPacketInfo(Context aty){
		
		// The keys are "packageName", "versionCode" and "versionName"; the version code is stored
		// as a String, not an int.
		Map<String,Object> map = new HashMap<String,Object>();
		PackageManager pm = aty.getPackageManager();
		String packageName = null;// 应用包名
		PackageInfo pinfo = null;
		try {
			// Both the name stored in the map and the lookup use this context's own package, so
			// the map always describes the calling app.
			packageName = aty.getPackageName();
			pinfo = pm.getPackageInfo(aty.getPackageName(), 0);// 程序信息
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		map.put("packageName", packageName);// 应用包名
		
		if(ObjectUtils.isNotNull(pinfo.versionCode)){
			map.put("versionCode", String.valueOf(pinfo.versionCode));// 版本号
		}
		map.put("versionName",  pinfo.versionName);// 版本名称
		return map;
	}
}
