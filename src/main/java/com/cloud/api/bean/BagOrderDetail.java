/*
 * Extends OrderBean with the bag records and parking entries of one bag order. Both getters return
 * a new empty list when nothing is stored, and that list is not kept, so the setters are the only
 * way to store items.
 */
package com.cloud.api.bean;

import java.util.ArrayList;
import java.util.List;

public class BagOrderDetail extends OrderBean {

    private List<BagRecord> bagRecords;
    private List<ParkingInfo> parkingInfos;

    public List<BagRecord> getBagRecords() {
        return bagRecords == null ? new ArrayList<>() : bagRecords;
    }

    public List<ParkingInfo> getParkingInfos() {
        return parkingInfos == null ? new ArrayList<>() : parkingInfos;
    }

    public void setBagRecords(List<BagRecord> bagRecords) {
        this.bagRecords = bagRecords;
    }

    public void setParkingInfos(List<ParkingInfo> parkingInfos) {
        this.parkingInfos = parkingInfos;
    }

}
