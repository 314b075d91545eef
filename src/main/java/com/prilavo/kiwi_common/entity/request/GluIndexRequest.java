/*
 * Holds only the userId, stored unchanged by its setter.
 */
package com.prilavo.kiwi_common.entity.request;

public class GluIndexRequest {
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
