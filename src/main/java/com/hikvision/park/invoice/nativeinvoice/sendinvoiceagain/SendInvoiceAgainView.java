package com.hikvision.park.invoice.nativeinvoice.sendinvoiceagain;

/**
 * Callback the presenter makes once a resend request has succeeded.
 */
interface SendInvoiceAgainView {
    void onSendSuccess();
}
