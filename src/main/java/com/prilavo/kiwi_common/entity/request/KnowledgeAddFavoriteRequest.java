package com.prilavo.kiwi_common.entity.request;

public class KnowledgeAddFavoriteRequest {
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
