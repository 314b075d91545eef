/*
 * Pairs a time label with one float reading; the constructor sets both once, and afterwards they
 * can only be read.
 */
package com.prilavo.kiwi_common.entity;

public class AssaySheetItem {
    private String time;
    private float value;

    public AssaySheetItem(String time, float value) {
        this.time = time;
        this.value = value;
    }

    public String getTime() {
        return time;
    }

    public float getValue() {
        return value;
    }
}
