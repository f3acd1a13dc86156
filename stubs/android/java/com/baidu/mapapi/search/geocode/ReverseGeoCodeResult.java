/** Stand-in for the Baidu search SDK's ReverseGeoCodeResult: the address found for a point. */
package com.baidu.mapapi.search.geocode;

public class ReverseGeoCodeResult {

    // null when nothing was found
    private final AddressComponent addressDetail;

    ReverseGeoCodeResult(AddressComponent addressDetail) {
        this.addressDetail = addressDetail;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public static class AddressComponent {

        public final String city;
        public final String district;
        public final String street;
        public final String streetNumber;

        AddressComponent(String city, String district, String street, String streetNumber) {
            this.city = city;
            this.district = district;
            this.street = street;
            this.streetNumber = streetNumber;
        }
    }
}
