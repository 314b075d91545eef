/*
 * Holds the id, userId, appType and taskCode of one daily task. Each setter stores its argument
 * unchanged, and nothing reads the fields back here.
 */
package com.prilavo.kiwi_common.entity.request;

public class FinishDailyTaskRequest {
    private String id;
    private String userId;
    private String appType;
    private String taskCode;

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }
}
