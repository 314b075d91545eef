/*
 * Holds only an int limit, which stays 0 until setLimit is called.
 */
package com.prilavo.kiwi_common.entity.request;

public class KnowledgeSearchHotRequest {
    private int limit;

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
