/*
 * Holds invoice-issuing settings: a cap on the amount of a single invoice and an explanatory note.
 */
package com.cloud.api.bean;

public class Invoice extends BaseBean {

    //单张发票的最大开票金额
    private Integer maxInvoiceAmount;

    //发票开具说明信息
    private String noteMsg;

    public Invoice() {
    }

    /**
     * The cap is an Integer and may be null, so a caller comparing an order total against it must
     * check for null before unboxing.
     */
    public Integer getMaxInvoiceAmount() {
        return maxInvoiceAmount;
    }

    public String getNoteMsg() {
        return noteMsg;
    }

    public void setMaxInvoiceAmount(Integer maxInvoiceAmount) {
        this.maxInvoiceAmount = maxInvoiceAmount;
    }

    public void setNoteMsg(String noteMsg) {
        this.noteMsg = noteMsg;
    }
}
