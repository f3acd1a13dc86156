/** Stand-in for the Baidu location SDK's BDLocation: one fix. */
package com.baidu.location;

public class BDLocation {

    private final double latitude;

    private final double longitude;

    // null unless the option asked for the address
    private final Address address;

    BDLocation(double latitude, double longitude, Address address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public Address getAddress() {
        return address;
    }
}
