/*
 * Describes one report over a date range from startDate to endDate, with a summary text and a
 * float level.
 */
package com.prilavo.kiwi_common.entity;

public class BPReport {
    private String id;
    private String reportType;
    private String startDate;
    private String endDate;
    private String summary;
    private float subjectLevel;
    /**
     * hasGenerated and hasLocked are int flags rather than booleans, and costCoin is an int count.
     * The class returns them as given and checks no range.
     */
    private int hasGenerated;
    private int hasLocked;
    private int costCoin;

    public String getId() {
        return id;
    }

    public String getReportType() {
        return reportType;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getSummary() {
        return summary;
    }

    public float getSubjectLevel() {
        return subjectLevel;
    }

    public int getHasGenerated() {
        return hasGenerated;
    }

    public int getHasLocked() {
        return hasLocked;
    }

    public int getCostCoin() {
        return costCoin;
    }
}
