/*
 * Holds a mobile number and SMS code with the app's type and version details. Only mobilePhone and
 * smsCode can be read back through getters; the other three fields are write-only here.
 */
package com.prilavo.kiwi_common.entity.request;

public class LoginRequest {
    private String mobilePhone;
    private String smsCode;
    private String appType;
    private String appVersionCode;
    private String appVersionName;

    /**
     * Returns the stored value as is, or null if setMobilePhone was never called.
     */
    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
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
