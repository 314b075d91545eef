package com.prilavo.kiwi_common.entity;

import java.util.List;

public class GluDataDetail {
    private String category;
    private float value;
    private int level;
    private String recordDate;
    private String note;
    private List<BPDataRemark> labelList;

    public String getCategory() {
        return category;
    }

    public float getValue() {
        return value;
    }

    public int getLevel() {
        return level;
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
