/** Stand-in for the Baidu location SDK's BDLocation: one fix. */
package com.baidu.location;

public class BDLocation {

    public static final int TypeGpsLocation = 61;

    public static final int TypeNetWorkLocation = 161;

    public static final int TypeOffLineLocation = 66;

    public static final int TypeCacheLocation = 65;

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

    // the stand-in reads its fixes from settings, so each one counts as a GPS fix
    public int getLocType() {
        return TypeGpsLocation;
    }
}
