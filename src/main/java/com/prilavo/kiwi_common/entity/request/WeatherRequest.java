/*
 * Holds a single stationName, stored unchanged by its setter.
 */
package com.prilavo.kiwi_common.entity.request;

public class WeatherRequest {
    private String stationName;

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }
}
