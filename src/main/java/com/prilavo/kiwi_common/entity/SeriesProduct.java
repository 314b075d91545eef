/*
 * One entry of a product list: id, series name, package name, description, icon path, an
 * appMainPath string, and an int version code with a version name.
 */
package com.prilavo.kiwi_common.entity;

public class SeriesProduct {
    private String id;
    private String seriesName;
    private String packageName;
    private String description;
    private String iconPath;
    private String appMainPath;
    /**
     * An int, so it can be compared numerically with another version code, which the versionName
     * string does not allow.
     */
    private int versionCode;
    private String versionName;

    public String getId() {
        return id;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDescription() {
        return description;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getAppMainPath() {
        return appMainPath;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }
}
