/*
 * Holds a userId, a reportType, an int viewLast and a locale string, each stored unchanged.
 */
package com.prilavo.kiwi_common.entity.request;

public class BPReportListRequest {
    private String userId;
    private String reportType;
    /**
     * viewLast stays 0 when setViewLast is never called.
     */
    private int viewLast;
    private String locale;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public void setViewLast(int viewLast) {
        this.viewLast = viewLast;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }
}
