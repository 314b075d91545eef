/*
 * Holds a single stationCode, stored unchanged by its setter.
 */
package com.prilavo.kiwi_common.entity.request;

public class WeatherStationCodeRequest {
    private String stationCode;

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }
}
