/*
 * Carries changes to one existing alarm named by id and userId: title, remindTime, repeatRemind
 * and enable, each stored unchanged. Unlike AddAlarmRequest, it has no type field.
 */
package com.prilavo.kiwi_common.entity.request;

public class ModifyAlarmRequest {
    private String id;
    private String userId;
    private String title;
    private String remindTime;
    private String repeatRemind;
    /**
     * enable stays 0 when setEnable is never called.
     */
    private int enable;

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public void setRepeatRemind(String repeatRemind) {
        this.repeatRemind = repeatRemind;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }
}
