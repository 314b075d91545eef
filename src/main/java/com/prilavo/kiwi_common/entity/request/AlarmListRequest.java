/*
 * Holds a userId and alarm type, together with the app's type, version code and version name. All
 * five are strings that the setters store unchanged.
 */
package com.prilavo.kiwi_common.entity.request;

public class AlarmListRequest {
    private String userId;
    private String type;
    private String appType;
    private String appVersionCode;
    private String appVersionName;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setType(String type) {
        this.type = type;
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
