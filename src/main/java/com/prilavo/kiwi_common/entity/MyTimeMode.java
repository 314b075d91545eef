/*
 * Carries one chosen moment in several forms: year, month and day strings, a timeMoss string, a
 * Long time and a formatted string. Nothing ties these fields together, and each setter changes
 * only its own field.
 */
package com.prilavo.kiwi_common.entity;

public class MyTimeMode {
    private String year;
    private String month;
    private String day;
    private String timeMoss;
    /**
     * A boxed Long, so it can be null, and unboxing a null into a long throws.
     */
    private Long time;
    private String dfyyyyMMddHHMM;

    public void setYear(String year) {
        this.year = year;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setTimeMoss(String timeMoss) {
        this.timeMoss = timeMoss;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public String getDfyyyyMMddHHMM() {
        return dfyyyyMMddHHMM;
    }

    public void setDfyyyyMMddHHMM(String dfyyyyMMddHHMM) {
        this.dfyyyyMMddHHMM = dfyyyyMMddHHMM;
    }
}
