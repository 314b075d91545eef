/*
 * Collects an assay sheet's readings, remark and attached photo records. Each setter stores its
 * argument unchanged, and nothing here reads a field back, validates it or converts the readings.
 */
package com.prilavo.kiwi_common.entity.request;

import com.prilavo.kiwi_common.entity.PhotoRecord;

import java.util.List;

/** An assay sheet to add, or, with its id, to change. */
public class AddAssaySheetRequest {
    private String id;
    private String userId;
    private String assayTime;
    /**
     * hba1c, urineSugar, urineProtein and ketone are kept as text, so no numeric parsing or range
     * check happens in this class.
     */
    private String hba1c;
    private String urineSugar;
    private String urineProtein;
    private String ketone;
    private String remark;
    private List<PhotoRecord> attachList;

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAssayTime(String assayTime) {
        this.assayTime = assayTime;
    }

    public void setHba1c(String hba1c) {
        this.hba1c = hba1c;
    }

    public void setUrineSugar(String urineSugar) {
        this.urineSugar = urineSugar;
    }

    public void setUrineProtein(String urineProtein) {
        this.urineProtein = urineProtein;
    }

    public void setKetone(String ketone) {
        this.ketone = ketone;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so later changes to that list show
     * through here; null is stored as given.
     */
    public void setAttachList(List<PhotoRecord> attachList) {
        this.attachList = attachList;
    }
}
