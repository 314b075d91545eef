/*
 * Plain bean for one weather station: a code, a short station name and an optional full name.
 */
package ixnofen.com.kiwicommon.mode;

/**
 * 气象站 (weather/search, weather/getHotStation)
 */
public class AreaInfo {
    private String stationCode;
    private String stationName;
    /**
     * May be null; SearchCityAdapter then shows stationName instead.
     */
    private String fullName;

    public String getStationCode() {
        return stationCode;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }
}
