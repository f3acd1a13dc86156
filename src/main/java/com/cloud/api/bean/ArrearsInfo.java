/*
 * Groups an arrears total with the ArrearsRecord entries behind it. It implements Serializable
 * directly rather than extending BaseBean.
 */
package com.cloud.api.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ArrearsInfo implements Serializable {

    private Integer arrearsMoney;
    private ArrayList<ArrearsRecord> arrearsRecords;

    public Integer getArrearsMoney() {
        return arrearsMoney;
    }

    /**
     * Returns a new empty list when none is stored, so callers can iterate without a null check.
     * That empty list is not saved.
     */
    public ArrayList<ArrearsRecord> getArrearsRecords() {
        return arrearsRecords == null ? new ArrayList<>() : arrearsRecords;
    }

    public void setArrearsMoney(Integer arrearsMoney) {
        this.arrearsMoney = arrearsMoney;
    }

    public void setArrearsRecords(ArrayList<ArrearsRecord> arrearsRecords) {
        this.arrearsRecords = arrearsRecords;
    }
}
