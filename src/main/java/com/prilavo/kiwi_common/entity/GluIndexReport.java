/*
 * Summarises a date range: start and end strings, a float level and HbA1c, and two band
 * breakdowns, fastingLevelRate as GluIndexMealBefore and postLevelRate as GluIndexMealAfter.
 */
package com.prilavo.kiwi_common.entity;

public class GluIndexReport {
    private String startDate;
    private String endDate;
    private float subjectLevel;
    private float hba1c;
    /**
     * Either nested object stays null if it is never filled, so callers must check it before
     * reading its bands.
     */
    private GluIndexMealBefore fastingLevelRate;
    private GluIndexMealAfter postLevelRate;

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public float getSubjectLevel() {
        return subjectLevel;
    }

    public float getHba1c() {
        return hba1c;
    }

    public GluIndexMealBefore getFastingLevelRate() {
        return fastingLevelRate;
    }

    public GluIndexMealAfter getPostLevelRate() {
        return postLevelRate;
    }
}
