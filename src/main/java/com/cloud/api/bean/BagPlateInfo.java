/*
 * Extends PlateInfo with whether a monthly bag or a time bag can be bought for this plate, and the
 * hint text for each. All four are stored as nullable values with no defaults.
 */
package com.cloud.api.bean;

public class BagPlateInfo extends PlateInfo {

    /**
     * canBagMonth : integer, 是否可购买包月
     * canBagTime : integer, 是否可购买包段
     * explainMonth : string, 包月的提示说明
     * explainTime : string, 包时间的提示说明
     */

    private Integer canBagMonth;
    private Integer canBagTime;
    private String explainMonth;
    private String explainTime;

    /**
     * Both can-buy flags are raw Integer values with no boolean helper here, so comparing them
     * with 1 by unboxing throws when they are unset.
     */
    public Integer getCanBagMonth() {
        return canBagMonth;
    }

    public Integer getCanBagTime() {
        return canBagTime;
    }

    public String getExplainMonth() {
        return explainMonth;
    }

    public String getExplainTime() {
        return explainTime;
    }

    public void setCanBagMonth(Integer canBagMonth) {
        this.canBagMonth = canBagMonth;
    }

    public void setCanBagTime(Integer canBagTime) {
        this.canBagTime = canBagTime;
    }

    public void setExplainMonth(String explainMonth) {
        this.explainMonth = explainMonth;
    }

    public void setExplainTime(String explainTime) {
        this.explainTime = explainTime;
    }

}
