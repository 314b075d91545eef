package com.prilavo.kiwi_common.entity.request;

public class KnowledgeSearchRequest {
    private String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
