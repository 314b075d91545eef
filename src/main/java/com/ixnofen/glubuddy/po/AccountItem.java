/*
 * Adds three string fields, sid, emailAddress and password, to the inherited account, each with a
 * plain getter and setter and no checking.
 */
package com.ixnofen.glubuddy.po;

/**
 * 用户信息: the server's account (user/login, user/get), as ixnofen.com.kiwicommon.mode.AccountItem,
 * and the older local e-mail account.
 */
public class AccountItem extends ixnofen.com.kiwicommon.mode.AccountItem {
    private String sid;
    private String emailAddress;
    /**
     * Stored exactly as passed in; this class does not change it.
     */
    private String password;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
