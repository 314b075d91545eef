/*
 * Carries an id, a mobile number and an SMS code. The setters store them unchecked, and no getter
 * exists.
 */
package com.prilavo.kiwi_common.entity.request;

public class BindMobileRequest {
    private String id;
    private String mobilePhone;
    private String smsCode;

    public void setId(String id) {
        this.id = id;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
}
