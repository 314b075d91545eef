/*
 * Holds one mobilePhone string, stored unchanged and read back through getMobilePhone.
 */
package com.prilavo.kiwi_common.entity.request;

public class SendVerifyCodeRequest {
    private String mobilePhone;

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }
}
