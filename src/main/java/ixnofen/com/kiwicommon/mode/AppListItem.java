/*
 * Holds one entry in a list of apps: its name, description, icon, id and type, two version names,
 * a version text to show, an update path and three flags. It has no logic, so whoever fills it
 * decides what the flags mean and keeps them consistent with the version fields.
 */
package ixnofen.com.kiwicommon.mode;

/**
 * 系列应用列表的一项
 */
public class AppListItem {
    /**
     * Primitive flags, so each reads false until it is set.
     */
    private boolean self;
    private boolean update;
    private boolean installed;
    /**
     * The getter and setter follow this spelling, showVserionInfo, so renaming the property means
     * changing all three together.
     */
    private String showVserionInfo;
    private String versionName;
    private String webVersionName;
    private String appName;
    private String appDescription;
    /**
     * Primitive int, so an icon that was never set reads as 0 rather than null.
     */
    private int iconId;
    private String appUpdatePath;
    private String id;
    private String appType;

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public String getShowVserionInfo() {
        return showVserionInfo;
    }

    public void setShowVserionInfo(String showVserionInfo) {
        this.showVserionInfo = showVserionInfo;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getWebVersionName() {
        return webVersionName;
    }

    public void setWebVersionName(String webVersionName) {
        this.webVersionName = webVersionName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppDescription() {
        return appDescription;
    }

    public void setAppDescription(String appDescription) {
        this.appDescription = appDescription;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getAppUpdatePath() {
        return appUpdatePath;
    }

    public void setAppUpdatePath(String appUpdatePath) {
        this.appUpdatePath = appUpdatePath;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }
}
