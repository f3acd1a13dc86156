package com.cloud.api.bean;

import e.e.a.x.c_2;

/**
 * One beneficiary of a shared lock, as listed in HikLockBeneficiaryShareInfo.
 */
public class HikLockBeneficiary extends BaseBean {


    /**
     * The serialized names keep the spelling "beneficinay". Renaming them would stop these fields
     * from mapping.
     */
    @c_2("beneficinayId")
    private Integer beneficiaryId;

    @c_2("beneficinayName")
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
