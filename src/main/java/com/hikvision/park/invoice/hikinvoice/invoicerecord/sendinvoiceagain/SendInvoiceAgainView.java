/*
 * Outcomes of a resend: the address was rejected, or the invoice was sent.
 */
package com.hikvision.park.invoice.hikinvoice.invoicerecord.sendinvoiceagain;

interface SendInvoiceAgainView {
    void showInvalidEmail();

    void showSendSuccess();
}
