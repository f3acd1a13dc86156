/*
 * Carries a payment order's number, two order strings and a WxPayReq object, all with plain
 * accessors and no logic.
 */
package com.cloud.api.bean;

import com.google.gson.annotations.SerializedName;

public class OrderBean extends BaseBean {

    private String alipayOrderStr;
    private String orderNo;
    private String unifypayOrderStr;
    /**
     * Gson reads and writes this field under the JSON key wxOrderStr rather than its Java name, so
     * renaming the field leaves the wire format unchanged, while changing the annotation does not.
     */
    @SerializedName("wxOrderStr")
    private WxPayReq wxPayReq;

    public String getAlipayOrderStr() {
        return alipayOrderStr;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getUnifypayOrderStr() {
        return unifypayOrderStr;
    }

    public WxPayReq getWxPayReq() {
        return wxPayReq;
    }

    public void setAlipayOrderStr(String alipayOrderStr) {
        this.alipayOrderStr = alipayOrderStr;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setUnifypayOrderStr(String unifypayOrderStr) {
        this.unifypayOrderStr = unifypayOrderStr;
    }

    public void setWxPayReq(WxPayReq wxPayReq) {
        this.wxPayReq = wxPayReq;
    }
}
