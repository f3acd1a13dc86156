/*
 * Callbacks the invoice presenter uses to fill in invoice details, show validation tips and move
 * to the result screen.
 */
package com.hikvision.park.invoice.nativeinvoice.invoiceview;

public interface NativeInvoiceView {
    void fillInvoiceItems(String invoiceContent, String invoiceSubject, String taxRate);

    void showInvoiceTitleEmptyTip();

    void showInvoiceNumberEmptyTip();

    void showInvoiceNumEmptyTip();

    void navigateToResult();
}
