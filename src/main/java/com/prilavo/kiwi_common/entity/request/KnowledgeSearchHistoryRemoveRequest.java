/*
 * Holds only a userId, stored unchanged; no other selector exists here.
 */
package com.prilavo.kiwi_common.entity.request;

public class KnowledgeSearchHistoryRemoveRequest {
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
