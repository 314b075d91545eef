/*
 * Holds the AdMob publisher id as a public string constant.
 */
package com.ixnofen.glubuddy.utils;

public class AdmobUtils {
	public static final String PUBLISH_ID  =  "YOUR_ADMOB_PUBLISHER_ID";
}
