/*
 * Holds an email, a code field named smsCode, and a password entered twice as pwd and repwd. Every
 * field has a plain getter and setter, and nothing here compares pwd with repwd.
 */
package com.prilavo.kiwi_common.entity.request;

public class ModifyPasswordRequest {
    private String email;
    private String smsCode;
    private String pwd;
    private String repwd;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getRepwd() {
        return repwd;
    }

    public void setRepwd(String repwd) {
        this.repwd = repwd;
    }
}
