/*
 * Holds an id, userId and appType, and renders all three in toString.
 */
package com.prilavo.kiwi_common.entity.request;

public class MessageUnReadRequest {
    private String id;
    private String userId;
    private String appType;

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    @Override
    public String toString() {
        // String concatenation prints unset fields as null: with only id "7" set, this gives
        // MessageUnReadRequest{id=7, userId=null, appType=null}.
        return "MessageUnReadRequest{id=" + id + ", userId=" + userId + ", appType=" + appType + "}";
    }
}
