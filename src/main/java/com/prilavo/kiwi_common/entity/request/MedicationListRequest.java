/*
 * Asks for one page of medications of a drugType. pageNum and pageSize stay 0 unless set.
 */
package com.prilavo.kiwi_common.entity.request;

public class MedicationListRequest {
    private String drugType;
    private int pageNum;
    private int pageSize;

    public void setDrugType(String drugType) {
        this.drugType = drugType;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
