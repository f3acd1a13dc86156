/*
 * Holds two lists of ParkingQuantityData, rankings and totals. Both getters return a new empty
 * list instead of null.
 */
package com.cloud.api.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 流量数据
 */
public class QuantityData extends BaseBean {

    /**
     * 排行列表
     */
    private List<ParkingQuantityData> rankingList;
    /**
     * 总流量列表
     */
    private List<ParkingQuantityData> totalFlowList;


    /**
     * A new empty list is made on each call while the field is null; additions to it are not kept.
     */
    public List<ParkingQuantityData> getRankingList() {
        return rankingList == null ? new ArrayList<>() : rankingList;
    }

    /**
     * Reads the field totalFlowList, so Gson maps it from the JSON key "totalFlowList" despite
     * this accessor's name.
     */
    public List<ParkingQuantityData> getTotalQuantityList() {
        return totalFlowList == null ? new ArrayList<>() : totalFlowList;
    }

    public void setRankingList(List<ParkingQuantityData> rankingList) {
        this.rankingList = rankingList;
    }

    /**
     * Writes into totalFlowList; the parameter name differs from the field name.
     */
    public void setTotalQuantityList(List<ParkingQuantityData> totalQuantityList) {
        this.totalFlowList = totalQuantityList;
    }
}
