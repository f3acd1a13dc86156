/*
 * Wraps a single occupancy code for a berth and returns it unchanged, null included.
 */
package com.cloud.api.bean;

public class BerthState extends BaseBean {
    private Integer hasOccupy;

    public Integer getHasOccupy(){
        return hasOccupy;
    }
    public void setHasOccupy(Integer hasOccupy){
        this.hasOccupy = hasOccupy;
    }
}
