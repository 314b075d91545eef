/*
 * Pairs a userId with an int limit, which stays 0 unless setLimit is called.
 */
package com.prilavo.kiwi_common.entity.request;

public class KnowledgeSearchHistoryRequest {
    private String userId;
    private int limit;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
