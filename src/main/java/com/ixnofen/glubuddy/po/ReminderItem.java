/*
 * Plain holder for one reminder, every field a string with a getter and setter. No method checks
 * the formats given in the class comment, so parsing and validation are left to callers.
 */
package com.ixnofen.glubuddy.po;

/**
 * 提醒: enable "1" or "0", remindTime "HH:mm", repeatRemind the week days "1,…,7" (1 = Sunday).
 */
public class ReminderItem {
    private String id;
    private String title;
    /**
     * Stored as text, not a boolean, so testing whether a reminder is on means comparing strings.
     */
    private String enable;
    private String remindTime;
    private String repeatRemind;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public String getRepeatRemind() {
        return repeatRemind;
    }

    public void setRepeatRemind(String repeatRemind) {
        this.repeatRemind = repeatRemind;
    }
}
