/*
 * A request body with a user id and an app type. Both are set through setters, and the class has
 * no getters.
 */
package com.prilavo.kiwi_common.entity;

public class HealthInspectListRequest {
    private String userId;
    private String appType;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }
}
