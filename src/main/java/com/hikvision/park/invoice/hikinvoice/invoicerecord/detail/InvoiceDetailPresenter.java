package com.hikvision.park.invoice.hikinvoice.invoicerecord.detail;

import com.cloud.api.bean.InvoiceInfo;
import com.hikvision.park.common.base.BasePresenter;

import f.a.u;

public class InvoiceDetailPresenter extends BasePresenter<InvoiceDetailView> {

    @Override
    protected void attachView(InvoiceDetailView view) {
        super.attachView(view);
    }

    /**
     * Mode 1 looks the invoice up by record id alone; other modes also need the invoice number.
     * Both paths deliver the result to the same view callback.
     */
    public void loadInvoiceDetail(String invoiceRecordId, int invoiceMode, String invoiceNo) {
        u<InvoiceInfo> observable;
        f.a.d0.f_2<InvoiceInfo> consumer;
        if (invoiceMode == 1) {
            observable = apiClient.getInvoiceInfo(invoiceRecordId);
            consumer = info -> getAttachedView().showInvoiceInfo(info);
        } else {
            observable = apiClient.getInvoiceInfoByNo(invoiceRecordId, invoiceNo);
            consumer = info -> getAttachedView().showInvoiceInfo(info);
        }
        requestSimple(observable, consumer);
    }

}
