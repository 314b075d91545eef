/*
 * Holds id, userId, a new mobile number and its SMS code. Only mobilePhone has a getter, so it is
 * the one field callers can read back.
 */
package com.prilavo.kiwi_common.entity.request;

public class ModifyMobileRequest {
    private String id;
    private String userId;
    private String mobilePhone;
    private String smsCode;

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
}
