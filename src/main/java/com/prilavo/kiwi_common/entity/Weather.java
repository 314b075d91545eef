/*
 * One forecast for a station: code and name, minimum and maximum temperature, a summary, and
 * separate day and night icon strings.
 */
package com.prilavo.kiwi_common.entity;

public class Weather {
    private String stationCode;
    private String stationName;
    /**
     * Temperatures are strings, so any comparison or arithmetic must parse them first, and a blank
     * or non-numeric value would fail at that step.
     */
    private String minTemp;
    private String maxTemp;
    private String weatherSummary;
    private String weatherIconDay;
    private String weatherIconNight;

    public String getStationCode() {
        return stationCode;
    }

    public String getStationName() {
        return stationName;
    }

    public String getMinTemp() {
        return minTemp;
    }

    public String getMaxTemp() {
        return maxTemp;
    }

    public String getWeatherSummary() {
        return weatherSummary;
    }

    public String getWeatherIconDay() {
        return weatherIconDay;
    }

    public String getWeatherIconNight() {
        return weatherIconNight;
    }
}
