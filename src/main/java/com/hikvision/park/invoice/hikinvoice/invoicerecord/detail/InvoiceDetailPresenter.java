/*
 * Fetches one invoice's details for the detail screen: mode 1 looks it up by record id alone,
 * other modes by record id plus invoice number, and both hand the result to showInvoiceInfo.
 */
package com.hikvision.park.invoice.hikinvoice.invoicerecord.detail;

import com.cloud.api.bean.InvoiceInfo;
import com.hikvision.park.common.base.BasePresenter;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;

public class InvoiceDetailPresenter extends BasePresenter<InvoiceDetailView> {

    @Override
    protected void attachView(InvoiceDetailView view) {
        super.attachView(view);
    }

    /**
     * Only the choice of API call depends on the mode; the consumer is the same in both branches.
     */
    public void loadInvoiceDetail(String invoiceRecordId, int invoiceMode, String invoiceNo) {
        Single<InvoiceInfo> observable;
        Consumer<InvoiceInfo> consumer;
        if (invoiceMode == 1) {
            observable = apiClient.getInvoiceDetailInfo(invoiceRecordId);
            consumer = info -> getAttachedView().showInvoiceInfo(info);
        } else {
            observable = apiClient.getInvoiceDetailInfoByNo(invoiceRecordId, invoiceNo);
            consumer = info -> getAttachedView().showInvoiceInfo(info);
        }
        requestSimple(observable, consumer);
    }

}
