/*
 * One message: id, title, content, type, a foreignKey string, an int readFlag and a creation time
 * string.
 */
package com.prilavo.kiwi_common.entity;

public class NotificationMessage {
    private String id;
    private String title;
    private String content;
    private String type;
    private String foreignKey;
    /**
     * An int, not a boolean, with no setter, so it cannot be changed through this class.
     */
    private int readFlag;
    private String createTime;

    public String getId() {
        return id;
    }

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

    public int getReadFlag() {
        return readFlag;
    }

    public String getCreateTime() {
        return createTime;
    }
}
