/*
 * Holds the single id of one knowledge item, stored unchanged.
 */
package com.prilavo.kiwi_common.entity.request;

public class KnowledgeDetailRequest {
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
