/*
 * Holds the userId, int category and recordDate of one Glu entry slot. category stays 0 when
 * unset, and recordDate's format is not checked.
 */
package com.prilavo.kiwi_common.entity.request;

public class GluCheckDuplicateRequest {
    private String userId;
    private int category;
    private String recordDate;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }
}
