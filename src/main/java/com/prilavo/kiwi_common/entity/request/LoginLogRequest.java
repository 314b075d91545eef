/*
 * Holds a userId with the app's type, version code and version name. All four are strings stored
 * unchanged, and no method reads them back or checks them.
 */
package com.prilavo.kiwi_common.entity.request;

public class LoginLogRequest {
    private String userId;
    private String appType;
    private String appVersionCode;
    private String appVersionName;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }
}
