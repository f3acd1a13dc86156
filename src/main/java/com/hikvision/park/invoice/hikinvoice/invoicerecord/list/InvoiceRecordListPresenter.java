/*
 * Loads invoice records in pages of 20 into one list that it shares with the view, using the last
 * record id as the cursor. isCouponQuery records whether the merchant query or the user query was
 * last used, so loadNextPage repeats the same kind. hasNextPage from the latest response decides
 * whether loadNextPage fetches another page or tells the view there is nothing more.
 */
package com.hikvision.park.invoice.hikinvoice.invoicerecord.list;

import com.cloud.api.bean.InvoiceInfo;
import com.cloud.api.response.PageResult;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class InvoiceRecordListPresenter extends BasePresenter<InvoiceRecordListView> {

    private static final Integer PAGE_SIZE = 20;

    /**
     * A value of 1 means the server reported another page. It starts at 0, so loadNextPage called
     * before any response only shows the no-more hint.
     */
    private Integer hasNextPage = 0;

    private List<InvoiceInfo> invoiceList = new ArrayList<>();
    private boolean isCouponQuery;

    public void loadCouponRecords(int lastRecordId) {
        isCouponQuery = true;
        requestSimple(apiClient.getMerchantInvoiceList(lastRecordId, PAGE_SIZE),
                (PageResult<InvoiceInfo> pageResult) -> {
                    hasNextPage = pageResult.getHasNextPage();
                    // Last record id 0 means the first page: the list is replaced and the adapter
                    // rebuilt; otherwise records are appended and the existing adapter notified,
                    // but only while that id is still the last record in the list.
                    if (lastRecordId == 0) {
                        invoiceList.clear();
                        invoiceList.addAll(pageResult.getList());
                        getAttachedView().showInvoiceRecords(invoiceList);
                    } else if (isLastRecordId(lastRecordId)) {
                        invoiceList.addAll(pageResult.getList());
                        getAttachedView().refreshList();
                    }
                });
    }

    /**
     * This drops stale or repeated responses. For example, if the list ends at id 57, a response
     * requested after 57 is appended. If a second response for 57 arrives after that, the last id
     * has changed and the response is ignored.
     */
    private boolean isLastRecordId(int lastRecordId) {
        return !invoiceList.isEmpty()
                && invoiceList.get(invoiceList.size() - 1).getRecordId() == lastRecordId;
    }

    public void loadRecords(int lastRecordId) {
        isCouponQuery = false;
        requestSimple(apiClient.getUserInvoiceList(lastRecordId, PAGE_SIZE),
                (PageResult<InvoiceInfo> pageResult) -> {
                    // Same handling as the merchant query: id 0 replaces the list, and any other
                    // id appends only while that id is still the last record.
                    hasNextPage = pageResult.getHasNextPage();
                    if (lastRecordId == 0) {
                        invoiceList.clear();
                        invoiceList.addAll(pageResult.getList());
                        getAttachedView().showInvoiceRecords(invoiceList);
                    } else if (isLastRecordId(lastRecordId)) {
                        invoiceList.addAll(pageResult.getList());
                        getAttachedView().refreshList();
                    }
                });
    }

    public void loadNextPage() {
        if (hasNextPage == 1) {
            // The cursor is the id of the last record held. For example, if the list ends at id
            // 57, the next request asks for records after 57.
            int lastRecordId = invoiceList.get(invoiceList.size() - 1).getRecordId();
            if (isCouponQuery) {
                loadCouponRecords(lastRecordId);
            } else {
                loadRecords(lastRecordId);
            }
        } else {
            getAttachedView().showNoMoreHint();
        }
    }
}
