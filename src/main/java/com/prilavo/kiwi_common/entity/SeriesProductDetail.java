/*
 * Fuller data for one product than SeriesProduct: it adds an introduction, an app store string, a
 * file size and photos, but carries no id.
 */
package com.prilavo.kiwi_common.entity;

import java.util.List;

public class SeriesProductDetail {
    private String seriesName;
    private String packageName;
    private String description;
    private String introduction;
    private String iconPath;
    private String appMainPath;
    private String appStore;
    /**
     * A long, so sizes beyond the int range still fit.
     */
    private long fileSize;
    private int versionCode;
    private String versionName;
    /**
     * Holds the product photos as SeriesProductPhoto items. It is null until filled, and the
     * getter returns it without copying.
     */
    private List<SeriesProductPhoto> attachList;

    public String getSeriesName() {
        return seriesName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDescription() {
        return description;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getAppMainPath() {
        return appMainPath;
    }

    public String getAppStore() {
        return appStore;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public List<SeriesProductPhoto> getAttachList() {
        return attachList;
    }
}
