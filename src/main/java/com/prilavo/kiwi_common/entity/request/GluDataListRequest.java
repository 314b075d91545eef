/*
 * Pairs a userId with a month string, stored as given with no format check.
 */
package com.prilavo.kiwi_common.entity.request;

public class GluDataListRequest {
    private String userId;
    private String month;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
