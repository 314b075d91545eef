package com.prilavo.kiwi_common.entity.request;

public class KnowledgeSearchHistoryRequest {
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
