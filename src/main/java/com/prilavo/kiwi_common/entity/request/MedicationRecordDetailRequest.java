/*
 * Pairs a medication record id with its userId, both stored unchanged.
 */
package com.prilavo.kiwi_common.entity.request;

public class MedicationRecordDetailRequest {
    private String id;
    private String userId;

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
