/*
 * Pairs a stationName search string with an int limit that stays 0 until set.
 */
package com.prilavo.kiwi_common.entity.request;

public class SearchCityRequest {
    private String stationName;
    private int limit;

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
