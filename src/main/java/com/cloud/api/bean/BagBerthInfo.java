/*
 * Pairs a capacity value with a list of Berth entries. getBerth substitutes a fresh empty list,
 * which is not kept, when none is stored, while getCapacity may return null.
 */
package com.cloud.api.bean;

import java.util.ArrayList;
import java.util.List;

public class BagBerthInfo extends BaseBean {

    private Integer capacity;
    private List<Berth> berth;

    public List<Berth> getBerth() {
        return berth == null ? new ArrayList<>() : berth;
    }

    public Integer getCapacity() {
        return capacity;
    }

    public void setBerth(List<Berth> berth) {
        this.berth = berth;
    }

    public void setCapacity(Integer capacity) {
        this.capacity = capacity;
    }
}
