/*
 * Wraps a single invoice address string in a bean with one getter and one setter.
 */
package com.cloud.api.bean;

public class InvoiceURL extends BaseBean{

    /**
     * 发票地址
     */
    private String invoiceURL;

    public String getInvoiceURL() {
        return invoiceURL;
    }

    public void setInvoiceURL(String invoiceURL) {
        this.invoiceURL = invoiceURL;
    }
}
