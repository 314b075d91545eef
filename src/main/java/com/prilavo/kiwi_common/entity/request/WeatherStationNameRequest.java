/*
 * Holds a single stationName, the same shape as WeatherRequest.
 */
package com.prilavo.kiwi_common.entity.request;

public class WeatherStationNameRequest {
    private String stationName;

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }
}
