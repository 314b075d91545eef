/*
 * Holds one weather reading together with the position it belongs to, with a getter and setter per
 * field and no other logic.
 */
package com.ixnofen.glubuddy.po;

/**
 * 天气与位置
 */
public class WeatherAndLocationItem {
    private String code;
    /**
     * Boxed Double, so temperature, latitude and longitude can be null when unset; unboxing a null
     * one throws NullPointerException.
     */
    private Double temperature;
    private String description;
    /**
     * Primitive long, so it reads 0 rather than null when never set.
     */
    private long createTime;
    private Double latitude;
    private Double longitude;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Double getTemperature() {
        return temperature;
    }

    public void setTemperature(Double temperature) {
        this.temperature = temperature;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
