/*
 * Asks for one page of a user's messages for an appType. Both paging ints default to 0 and are
 * stored without bounds checks.
 */
package com.prilavo.kiwi_common.entity.request;

public class MessageListRequest {
    private String userId;
    private String appType;
    private int pageNum;
    private int pageSize;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
