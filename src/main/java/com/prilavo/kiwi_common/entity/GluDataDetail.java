/*
 * Holds the details of one glucose reading: category, value, level and its description text,
 * record date, note and BPDataRemark labels.
 */
package com.prilavo.kiwi_common.entity;

import java.util.List;

public class GluDataDetail {
    private int category;
    private float value;
    private int level;
    private String levelDesc;
    private String recordDate;
    private String note;
    /**
     * Null until filled. The getter hands out this list itself, not a copy.
     */
    private List<BPDataRemark> labelList;

    public int getCategory() {
        return category;
    }

    public float getValue() {
        return value;
    }

    public int getLevel() {
        return level;
    }

    public String getLevelDesc() {
        return levelDesc;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public String getNote() {
        return note;
    }

    public List<BPDataRemark> getLabelList() {
        return labelList;
    }
}
