/*
 * Carries one push message: app type, message type, title, content and a content id. App type,
 * title and content can only be set, while message type and content id can be set and read.
 */
package com.prilavo.kiwi_common.entity;

public class PushMessage {
    private String appType;
    private String messageType;
    private String messageTitle;
    private String messageContent;
    private String contentId;

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }
}
