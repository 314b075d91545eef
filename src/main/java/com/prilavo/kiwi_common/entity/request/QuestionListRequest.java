/*
 * Holds only srhId, stored unchanged by its setter.
 */
package com.prilavo.kiwi_common.entity.request;

public class QuestionListRequest {
    private String srhId;

    public void setSrhId(String srhId) {
        this.srhId = srhId;
    }
}
