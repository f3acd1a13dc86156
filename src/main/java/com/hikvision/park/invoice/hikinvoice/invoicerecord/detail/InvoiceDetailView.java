/*
 * Contract through which the presenter hands a fetched InvoiceInfo to its screen.
 */
package com.hikvision.park.invoice.hikinvoice.invoicerecord.detail;

import com.cloud.api.bean.InvoiceInfo;

interface InvoiceDetailView {

    void showInvoiceInfo(InvoiceInfo info);
}
