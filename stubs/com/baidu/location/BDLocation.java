// Stand-in for Baidu location's BDLocation (com.baidu.location): one location report, from Android's own location and geocoder.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    int locType = TypeCriteriaException;
    String locTypeDescription;
    String time;
    double latitude;
    double longitude;
    float radius;
    String coorType;
    boolean hasAltitude;
    double altitude;
    float speed;
    float direction = -1;
    int satelliteNumber = -1;
    String countryCode;
    String country;
    String city;
    String district;
    String street;
    String addrStr;
    String locationDescribe;
    List<Poi> poiList = new ArrayList<>();

    public int getLocType() {
        return locType;
    }

    public String getLocTypeDescription() {
        return locTypeDescription;
    }

    public String getTime() {
        return time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getCoorType() {
        return coorType;
    }

    public boolean hasAltitude() {
        return hasAltitude;
    }

    public double getAltitude() {
        return altitude;
    }

    /** Speed in km/h. */
    public float getSpeed() {
        return speed;
    }

    public float getDirection() {
        return direction;
    }

    public int getSatelliteNumber() {
        return satelliteNumber;
    }

    /** Always 0 (unknown): Android gives no such grade. */
    public int getGpsAccuracyStatus() {
        return 0;
    }

    /** Always 0 (unknown): the carrier is not looked up. */
    public int getOperators() {
        return 0;
    }

    /** Always -1 (unknown). */
    public int getUserIndoorState() {
        return -1;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountry() {
        return country;
    }

    /** Baidu's own city code; none here. */
    public String getCityCode() {
        return null;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    /**
     * Holds at most one place, the geocoder's feature name, where Baidu's location lists the
     * points of interest near the location.
     */
    public List<Poi> getPoiList() {
        return poiList;
    }
}
