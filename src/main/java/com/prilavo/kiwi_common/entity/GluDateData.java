/*
 * Groups BloodSugarItem entries under one date string. Both the date and the list can be replaced
 * through setters, so a caller can build the groups itself.
 */
package com.prilavo.kiwi_common.entity;

import java.util.List;

public class GluDateData {
    private String date;
    private List<BloodSugarItem> dateData;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<BloodSugarItem> getDateData() {
        return dateData;
    }

    public void setDateData(List<BloodSugarItem> dateData) {
        this.dateData = dateData;
    }
}
