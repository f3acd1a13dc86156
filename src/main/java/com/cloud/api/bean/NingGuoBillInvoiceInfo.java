/*
 * Carries the result of an invoice check as an explanation string plus an Integer flag, with plain
 * accessors and no logic.
 */
package com.cloud.api.bean;

/**
 * 是否有开票信息校验
 */
public class NingGuoBillInvoiceInfo extends BaseBean {

    /**
     * 说明
     */
    private String explain;
    /**
     * 是否已开票
     */
    private Integer hasInvoiced;

    public String getExplain() {
        return explain;
    }

    /**
     * May return null, and no meaning for its integer values is defined here.
     */
    public Integer getHasInvoiced() {
        return hasInvoiced;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setHasInvoiced(Integer hasInvoiced) {
        this.hasInvoiced = hasInvoiced;
    }
}
