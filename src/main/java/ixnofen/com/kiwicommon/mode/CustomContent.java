/*
 * Plain bean holding the two string parts of a push message's custom content; neither value is
 * checked or parsed here.
 */
package ixnofen.com.kiwicommon.mode;

/**
 * 推送消息的自定义内容: messageType (e.g. "alarmClock") and messageContent.
 */
public class CustomContent {
    private String messageType;
    private String messageContent;

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }
}
