/*
 * Pairs a station's short name with its full name; both strings can only be read.
 */
package com.prilavo.kiwi_common.entity;

public class CityStation {
    private String stationName;
    private String fullName;

    public String getStationName() {
        return stationName;
    }

    public String getFullName() {
        return fullName;
    }
}
