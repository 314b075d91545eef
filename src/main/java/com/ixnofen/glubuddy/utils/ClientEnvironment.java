/*
 * Builds absolute paths on external storage for the app folder /kiwi_glubuddy and its /data
 * subfolder, which DataService creates before exporting.
 */
package com.ixnofen.glubuddy.utils;

import android.os.Environment;

public class ClientEnvironment {
	private static final String CLIENT_FOLDER = "/kiwi_glubuddy";
	private static final String DATA_FOLDER = "/data";
		
	public static String getHomeFolder() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + CLIENT_FOLDER;
	}
	
	public static String getDataFolder() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + CLIENT_FOLDER + DATA_FOLDER;
	}
}
