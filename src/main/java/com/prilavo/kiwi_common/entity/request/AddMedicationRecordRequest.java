/*
 * Gathers one medication plan: drug, period, start and end dates, dose times and a reminder flag.
 * Each setter stores its argument without checks, and nothing reads the fields back here.
 */
package com.prilavo.kiwi_common.entity.request;

import com.prilavo.kiwi_common.entity.MedicationTime;

import java.util.List;

public class AddMedicationRecordRequest {
    private String userId;
    private String appType;
    private String drugId;
    private String period;
    /**
     * startDate and endDate are plain strings, and nothing here checks their format or that the
     * start comes before the end.
     */
    private String startDate;
    private String endDate;
    private List<MedicationTime> medicationTimes;
    private int remindFlag;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setDrugId(String drugId) {
        this.drugId = drugId;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * Stores the given list reference, not a copy, so the caller's later edits show through.
     */
    public void setMedicationTimes(List<MedicationTime> medicationTimes) {
        this.medicationTimes = medicationTimes;
    }

    public void setRemindFlag(int remindFlag) {
        this.remindFlag = remindFlag;
    }
}
