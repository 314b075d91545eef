package com.prilavo.kiwi_common.entity;

public class GluIndexRecord {
    private String category;
    private float value;
    private int level;
    private String recordDate;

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
}
