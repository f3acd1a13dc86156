/*
 * Holds the sharing setup of a lock: an expiry string, the list of beneficiaries it is shared with
 * and a limit on how many vehicles may share it.
 */
package com.cloud.api.bean;

import java.util.List;

public class HikLockBeneficiaryShareInfo extends BaseBean {

    /**
     *失效时间
     */
    private String endValidDate;
    /**
     *共享受益者列表
     */
    private List<HikLockBeneficiary> list;
    /**
     *共享车辆数
     */
    private Integer shareLimit;

    public String getEndValidDate() {
        return endValidDate;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this object;
     * it is null until set.
     */
    public List<HikLockBeneficiary> getList() {
        return list;
    }

    /**
     * shareLimit is boxed and is never checked against the size of the list in this class.
     */
    public Integer getShareLimit() {
        return shareLimit;
    }

    public void setEndValidDate(String endValidDate) {
        this.endValidDate = endValidDate;
    }

    public void setList(List<HikLockBeneficiary> list) {
        this.list = list;
    }

    public void setShareLimit(Integer shareLimit) {
        this.shareLimit = shareLimit;
    }
}
