/*
 * Holds one blood sugar entry: id, two date strings, an int category, the float value, an int
 * level, a label string, a note and a list of BPDataRemark labels.
 */
package com.prilavo.kiwi_common.entity;

import java.util.List;

public class BloodSugarItem {
    private String id;
    private String date;
    private String recordDate;
    private int category;
    private float value;
    private int level;
    private String label;
    private String note;
    /**
     * Reuses BPDataRemark, so each label carries its own checked state. The field is null until
     * filled, and the getter returns it without copying.
     */
    private List<BPDataRemark> labelList;

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public int getCategory() {
        return category;
    }

    public float getValue() {
        return value;
    }

    public int getLevel() {
        return level;
    }

    public String getLabel() {
        return label;
    }

    public String getNote() {
        return note;
    }

    public List<BPDataRemark> getLabelList() {
        return labelList;
    }
}
