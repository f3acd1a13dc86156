/*
 * Orders parking entries nearest first by comparing their distance values; a null distance throws
 * NullPointerException.
 */
package com.hikvision.park.main.map;

import com.cloud.api.bean.ParkingInfo;

import java.util.Comparator;

/**
 * 根据距离排序。距离由近向远。
 */
public class DistanceComparator implements Comparator<ParkingInfo> {

    @Override
    public int compare(ParkingInfo lhs, ParkingInfo rhs) {
        return lhs.getDistance().compareTo(rhs.getDistance());
    }

}
