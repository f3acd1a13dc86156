package com.cloud.api.bean;

/**
 * 停车场预约/包段能力
 */
public class ParkingBookOrBagCapacity extends BaseBean {

    /** 0：无 1：普通泊位 2：车位锁泊位 3：两者都有 */
    private Integer capacity;

    public Integer getCapacity() {
        return capacity;
    }
}
