/*
 * Holds a lock's sharing settings as three independent values: an expiry string, a shared-vehicle
 * limit and a share state code.
 */
package com.cloud.api.bean;

public class HikLockConfigureInfo extends BaseBean {

    /**
     *失效时间
     */
    private String endValidDate;
    /**
     *共享车辆数
     */
    private Integer shareLimit;
    /**
     *共享状态
     */
    private Integer shareState;

    public String getEndValidDate() {
        return endValidDate;
    }

    /**
     * shareLimit and shareState are boxed, so each reads null rather than 0 when it was never set.
     */
    public Integer getShareLimit() {
        return shareLimit;
    }

    public Integer getShareState() {
        return shareState;
    }

    public void setEndValidDate(String endValidDate) {
        this.endValidDate = endValidDate;
    }

    public void setShareLimit(Integer shareLimit) {
        this.shareLimit = shareLimit;
    }

    public void setShareState(Integer shareState) {
        this.shareState = shareState;
    }
}
