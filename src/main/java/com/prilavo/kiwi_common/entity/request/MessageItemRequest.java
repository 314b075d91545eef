/*
 * Names one message for a userId; here the id field is called messageId rather than id.
 */
package com.prilavo.kiwi_common.entity.request;

public class MessageItemRequest {
    private String messageId;
    private String userId;

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
