/*
 * Pairs a user id with an appType, both stored unchanged.
 */
package com.prilavo.kiwi_common.entity.request;

public class UserInfoRequest {
    private String id;
    private String appType;

    public void setId(String id) {
        this.id = id;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }
}
