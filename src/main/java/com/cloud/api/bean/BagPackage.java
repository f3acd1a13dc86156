/*
 * Extends BasePackage with a bag package type and four time strings: the default start and end
 * times and the earliest and latest allowed start times.
 */
package com.cloud.api.bean;

/**
 * defaultEndTime : string,  包段默认结束时间
 * defaultStartTime : string, 包段默认开始时间
 * maxStartTime : string,  最晚开始时间
 * minStartTime : string ,  最早开始时间
 * pkgType : integer,  包段类型
 */


public class BagPackage extends BasePackage {

    /**
     * pkgType : integer, 包段类型
     */
    private Integer pkgType;

    // 包段默认开始时间
    private String defaultStartTime;
    // 包段默认结束时间
    private String defaultEndTime;
    // 最早开始时间
    private String minStartTime;
    // 最晚开始时间
    private String maxStartTime;

    /**
     * All four times are stored as strings and returned unparsed. Nothing here checks that the
     * default start lies between minStartTime and maxStartTime or precedes the default end.
     */
    public String getDefaultEndTime() {
        return defaultEndTime;
    }

    public String getDefaultStartTime() {
        return defaultStartTime;
    }

    public String getMaxStartTime() {
        return maxStartTime;
    }

    public String getMinStartTime() {
        return minStartTime;
    }

    /**
     * pkgType is a nullable Integer, and no default is applied when it is unset.
     */
    public Integer getPkgType() {
        return pkgType;
    }

    public void setDefaultEndTime(String defaultEndTime) {
        this.defaultEndTime = defaultEndTime;
    }

    public void setDefaultStartTime(String defaultStartTime) {
        this.defaultStartTime = defaultStartTime;
    }

    public void setMaxStartTime(String maxStartTime) {
        this.maxStartTime = maxStartTime;
    }

    public void setMinStartTime(String minStartTime) {
        this.minStartTime = minStartTime;
    }

    public void setPkgType(Integer pkgType) {
        this.pkgType = pkgType;
    }

}
