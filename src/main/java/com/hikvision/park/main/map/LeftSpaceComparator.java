/*
 * Orders parking entries by free spaces in descending order, so the emptiest parking comes first.
 */
package com.hikvision.park.main.map;

import com.cloud.api.bean.ParkingInfo;

import java.util.Comparator;

/**
 * 根据泊位数排序。泊位由多往少。
 */
public class LeftSpaceComparator implements Comparator<ParkingInfo> {

    @Override
    public int compare(ParkingInfo lhs, ParkingInfo rhs) {
        // Swapping rhs and lhs reverses the natural ascending order of the counts.
        return rhs.getLeftParkingSpaceNum().compareTo(lhs.getLeftParkingSpaceNum());
    }
    
}
