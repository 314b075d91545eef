/*
 * Plain bean for one version record, carrying an id, a version name, an app type and two path
 * fields, with no logic of its own.
 */
package ixnofen.com.kiwicommon.mode;

/**
 * 版本信息: appType "bg" or "bp"; the APK at appMainPath, or at appPath under the server.
 */
public class AppVersion {
    private String id;
    private String versionName;
    private String appType;
    /**
     * Nothing here picks one of the two paths or builds a URL; the caller decides which to use and
     * resolves appPath itself.
     */
    private String appPath;
    private String appMainPath;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getAppPath() {
        return appPath;
    }

    public void setAppPath(String appPath) {
        this.appPath = appPath;
    }

    public String getAppMainPath() {
        return appMainPath;
    }

    public void setAppMainPath(String appMainPath) {
        this.appMainPath = appMainPath;
    }
}
