/*
 * Carries one alarm reminder: id, title, remind time, repeat and type as strings, plus an int
 * enable flag. Only enable can be changed after the object is filled, through setEnable.
 */
package com.prilavo.kiwi_common.entity;

public class AlarmNotification {
    private String id;
    private String title;
    /**
     * Stored as an int, not a boolean, and the class puts no range on it.
     */
    private int enable;
    private String remindTime;
    private String repeatRemind;
    private String remindType;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public String getRepeatRemind() {
        return repeatRemind;
    }

    public String getRemindType() {
        return remindType;
    }
}
