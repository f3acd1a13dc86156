/*
 * Holds app-wide configuration switches as nullable Integer flags, plus a plate colour list, an
 * invoice validity value and a privacy agreement version. Getters return the stored values
 * unchanged, except for the plate colour list.
 */
package com.cloud.api.bean;

import java.util.ArrayList;
import java.util.List;

public class AppConfigInfo  extends BaseBean {
    private Integer  deductionEnable;	//是否支持车牌开启代扣[0：不支持 1：支持] integer
    private Integer ICBCEnable;	//用户是否支持工银账单[0表示不支持，1表示支持]
    private Integer balanceEnable;  //是否支持余额支付 0-不支持  1-支持
    private List<PlateInfo>  plateColorList;	//车牌颜色信息集合 [plateInfo字段]
    private Integer invoiceValidity;//发票有效期
    private Integer privacyVersion;//隐私协议版本

    public Integer getBalanceEnable() {
        return balanceEnable;
    }

    public Integer getDeductionEnable() {
        return deductionEnable;
    }

    public Integer getICBCEnable() {
        return ICBCEnable;
    }

    public Integer getInvoiceValidity() {
        return invoiceValidity;
    }

    /**
     * Never returns null: when no list is stored, a fresh empty ArrayList comes back and is not
     * kept. Items added to it are lost, so call setPlateColorList to store a list.
     */
    public List<PlateInfo> getPlateColorList() {
        return plateColorList == null ? new ArrayList<>() : plateColorList;
    }

    public Integer getPrivacyVersion() {
        return privacyVersion;
    }

    public void setBalanceEnable(Integer balanceEnable) {
        this.balanceEnable = balanceEnable;
    }

    public void setDeductionEnable(Integer deductionEnable) {
        this.deductionEnable = deductionEnable;
    }

    public void setICBCEnable(Integer ICBCEnable) {
        this.ICBCEnable = ICBCEnable;
    }

    public void setInvoiceValidity(Integer invoiceValidity) {
        this.invoiceValidity = invoiceValidity;
    }

    public void setPlateColorList(List<PlateInfo> plateColorList) {
        this.plateColorList = plateColorList;
    }

    public void setPrivacyVersion(Integer privacyVersion) {
        this.privacyVersion = privacyVersion;
    }
}
