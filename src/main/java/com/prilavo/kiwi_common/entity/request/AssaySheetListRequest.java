/*
 * Asks for one page of a user's assay sheets. pageNum and pageSize are stored without checks, and
 * both stay 0 when unset.
 */
package com.prilavo.kiwi_common.entity.request;

public class AssaySheetListRequest {
    private String userId;
    private int pageNum;
    private int pageSize;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
