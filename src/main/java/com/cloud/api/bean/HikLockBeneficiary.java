/*
 * Holds one beneficiary of a shared lock, an id and a name, with JSON keys fixed by Gson
 * annotations.
 */
package com.cloud.api.bean;

import com.google.gson.annotations.SerializedName;

public class HikLockBeneficiary extends BaseBean {


    /**
     * Gson reads and writes this field only under the JSON key beneficinayId. The Java field can
     * be renamed, but that key string must match the incoming JSON exactly.
     */
    @SerializedName("beneficinayId")
    private Integer beneficiaryId;

    /**
     * The same rule holds for the name, whose JSON key is beneficinayName.
     */
    @SerializedName("beneficinayName")
    private String beneficiaryName;

    public Integer getBeneficiaryId() {
        return beneficiaryId;
    }

    public String getBeneficiaryName() {
        return beneficiaryName;
    }

    public void setBeneficiaryId(Integer beneficiaryId) {
        this.beneficiaryId = beneficiaryId;
    }

    public void setBeneficiaryName(String beneficiaryName) {
        this.beneficiaryName = beneficiaryName;
    }
}
