package com.prilavo.kiwi_common.entity;

public class NotificationMessage {
    private String title;
    private String content;
    private String type;
    private String foreignKey;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public String getForeignKey() {
        return foreignKey;
    }
}
