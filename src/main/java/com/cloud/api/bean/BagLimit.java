/*
 * Bounds on when a bag can start: a flag saying whether the start time may be chosen, plus the
 * earliest and latest start times as strings.
 */
package com.cloud.api.bean;

public class BagLimit extends BaseBean {

    private Integer isStartTimeSelective;
    /**
     * The time strings are stored exactly as given; nothing here parses them or checks that the
     * minimum comes before the maximum.
     */
    private String maxStartTime;
    private String minStartTime;

    public Integer getIsStartTimeSelective() {
        return isStartTimeSelective;
    }

    public String getMaxStartTime() {
        return maxStartTime;
    }

    public String getMinStartTime() {
        return minStartTime;
    }

    public void setIsStartTimeSelective(Integer isStartTimeSelective) {
        this.isStartTimeSelective = isStartTimeSelective;
    }

    public void setMaxStartTime(String maxStartTime) {
        this.maxStartTime = maxStartTime;
    }

    public void setMinStartTime(String minStartTime) {
        this.minStartTime = minStartTime;
    }
}
