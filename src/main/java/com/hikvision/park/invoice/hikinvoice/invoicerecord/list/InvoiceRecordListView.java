/*
 * Presenter callbacks: show the first page, report that no pages remain, and redraw after an
 * append.
 */
package com.hikvision.park.invoice.hikinvoice.invoicerecord.list;

import com.cloud.api.bean.InvoiceInfo;

import java.util.List;

interface InvoiceRecordListView {
    void showInvoiceRecords(List<InvoiceInfo> invoiceList);

    void showNoMoreHint();

    void refreshList();
}
