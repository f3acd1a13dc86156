/*
 * Turns a parking service type into a query string built by ParamStringBuilder. Type 1 gives
 * "bagable:1|isOnline:1", type 2 gives "bookable:1|isOnline:1", type 3 gives "parkingType:0" and
 * any other type gives an empty string.
 */
package com.hikvision.park.common.user;

public class BusinessTypeMapper {

    public static String getParkingQueryParams(Integer serviceType) {
        ParamStringBuilder paramBuilder = new ParamStringBuilder();
        if (serviceType == 1) { // 购买车位包
            paramBuilder.add("bagable", "1");
            paramBuilder.add("isOnline", "1");
        } else if (serviceType == 2) { // 预定
            paramBuilder.add("bookable", "1");
            paramBuilder.add("isOnline", "1");
        } else if (serviceType == 3) {
            paramBuilder.add("parkingType", String.valueOf(0));
        }
        return paramBuilder.build();
    }
}
