/*
 * Holds one email address with a plain getter and setter.
 */
package com.prilavo.kiwi_common.entity.request;

public class SendEmailCodeRequest {
    private String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
