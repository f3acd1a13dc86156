/*
 * Destination for route planning: name, address and coordinates, all kept as strings with plain
 * getters and setters. Being Serializable, it can be carried as a Bundle or Intent extra.
 */
package com.hikvision.park.common.bean;

import java.io.Serializable;

/**
 * 规划线路参数
 */
public class RouteDestination implements Serializable {

    private String destName;
    private String address;
    /**
     * Coordinates stay as text here; any numeric parsing is up to the reader.
     */
    private String longitude;
    private String latitude;

    public String getAddress() {
        return address;
    }

    public String getDestName() {
        return destName;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDestName(String destName) {
        this.destName = destName;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
