/*
 * Holds a WeChat unionId and userName with the app's type, version code and version name. Every
 * setter stores its argument unchanged, and nothing reads the fields back here.
 */
package com.prilavo.kiwi_common.entity.request;

public class WeChatLoginRequest {
    private String unionId;
    private String userName;
    private String appType;
    private String appVersionCode;
    private String appVersionName;

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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
