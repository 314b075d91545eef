/*
 * Describes one app version: an int versionCode, a versionName, a description and the download
 * path.
 */
package com.prilavo.kiwi_common.entity;

public class VersionInfo {

    /**
     * Because it is an int, it can be compared directly with the installed version code.
     */
    private int versionCode;
    private String versionName;
    private String description;
    private String appMainPath;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDescription() {
        return description;
    }

    /** Where the APK of this version is downloaded from. */
    public String getAppMainPath() {
        return appMainPath;
    }
}
