/*
 * Reduces one reading to category, value, level and record date, with no id, note or labels,
 * unlike GluDataDetail.
 */
package com.prilavo.kiwi_common.entity;

public class GluIndexRecord {
    private int category;
    private float value;
    private int level;
    private String recordDate;

    public int getCategory() {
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
