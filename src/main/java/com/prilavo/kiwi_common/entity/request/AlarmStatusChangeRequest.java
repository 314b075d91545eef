/*
 * Targets one alarm by id and userId with a new enable value, which stays 0 if setEnable is never
 * called.
 */
package com.prilavo.kiwi_common.entity.request;

public class AlarmStatusChangeRequest {
    private String id;
    private String userId;
    private int enable;

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }
}
