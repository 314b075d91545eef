/*
 * Holds one lab sheet: its id, the assay time as a short and a full string, float readings for
 * HbA1c, urine sugar and ketone, urine protein as a string, a remark, and the attached photos as
 * PhotoRecord items.
 */
package com.prilavo.kiwi_common.entity;

import java.util.List;

public class AssaySheetRecord {
    private String id;
    private String assayTime;
    private String assayTimeFull;
    private float hba1c;
    private float urineSugar;
    private float ketone;
    private String urineProtein;
    private String remark;
    /**
     * Stays null until filled. The getter returns this list itself, not a copy, so a change made
     * through it changes this record.
     */
    private List<PhotoRecord> attachList;

    public String getId() {
        return id;
    }

    public String getAssayTime() {
        return assayTime;
    }

    public String getAssayTimeFull() {
        return assayTimeFull;
    }

    public float getHba1c() {
        return hba1c;
    }

    public float getUrineSugar() {
        return urineSugar;
    }

    public float getKetone() {
        return ketone;
    }

    public String getUrineProtein() {
        return urineProtein;
    }

    public List<PhotoRecord> getAttachList() {
        return attachList;
    }

    public String getRemark() {
        return remark;
    }
}
