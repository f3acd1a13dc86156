/*
 * Describes one floor of a car park with its berths, id, name, map address and a check flag; the
 * berth getter returns an empty list in place of null.
 */
package com.cloud.api.bean;

import java.util.ArrayList;
import java.util.List;

/**
 *  停车场楼层信息
 */
public class ParkingFloorInfo extends BaseBean {

    private List<Berth> berths;
    /**
     * 0-地下一层；1-地面层；2-地上一层...（车位详情地面层算地上一层）
     */
    private Integer floorId;
    private String floorName;
    /**
     * 该楼层地图URL
     */
    private String floorPicURL;
    /**
     * A primitive flag that defaults to false and is changed only through setCheck.
     */
    private boolean isCheck;

    /**
     * When berths is null, each call returns a new empty ArrayList without storing it, so items
     * added to that list are lost; otherwise it returns the stored list itself.
     */
    public List<Berth> getBerths() {
        return berths == null ? new ArrayList<Berth>() : berths;
    }

    public Integer getFloorId() {
        return floorId;
    }

    public String getFloorName() {
        return floorName;
    }

    public String getFloorPicURL() {
        return floorPicURL;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setBerths(List<Berth> berths) {
        this.berths = berths;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public void setFloorId(Integer floorId) {
        this.floorId = floorId;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public void setFloorPicURL(String floorPicURL) {
        this.floorPicURL = floorPicURL;
    }
}
