/*
 * Pages through invoice-eligible orders from one of four server lists, picked by sourceType, and
 * tracks which ones the user has chosen. Each loader passes a record id cursor and 20 to the API,
 * then hands the copied result to appendInvoices, which builds, extends or replaces the shared
 * invoices list and refreshes the view. Choice is limited to a single group: toggleOrderChoose
 * stores the chosen group in selectedGroupId and disables orders of other groups. setSourceType
 * must be called before loadPage, and submitSelectedInvoices turns the chosen orders into either a
 * local invoice form or a server-issued invoice page.
 */
package com.hikvision.park.invoice.hikinvoice.chooserecord;

import android.text.TextUtils;

import com.cloud.api.bean.InvoiceOrder;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class ChooseRecordPresenter extends BasePresenter<InvoiceOrderChooseView> {
    /**
     * Null until the first page arrives; appendInvoices uses null to tell the first load from
     * later ones.
     */
    private List<InvoiceOrder> invoices;
    /**
     * 1 means the server reported another page; loadMore compares only against 1.
     */
    private Integer hasNextPage = 0;
    private int sourceType;
    private int mode;
    /**
     * "-1" means no group is locked yet, so every order may be chosen.
     */
    private String selectedGroupId = "-1";

    /**
     * recordId is the cursor: 0 starts from the top, otherwise it is the id of the last loaded
     * record, as passed by loadMore.
     */
    private void loadPageType2(Integer recordId) {
        requestSimple(
                apiClient.getBagOrderListForInvoice(recordId,
                        20),
                data -> {
                    appendInvoices(new ArrayList<>(data.getList()),
                            data.getHasNextPage(), recordId);
                });
    }

    private void loadPageType4(Integer recordId) {
        requestSimple(
                apiClient.getBookOrderListForInvoice(recordId,
                        20),
                data -> appendInvoices(new ArrayList<>(data.getList()),
                        data.getHasNextPage(), recordId));
    }

    private void loadPageType6(int recordId) {
        requestSimple(
                apiClient.getMerchantCouponOrderListForInvoice(recordId,
                        20),
                data -> appendInvoices(new ArrayList<>(data.getList()),
                        data.getHasNextPage(), recordId));
    }

    private void loadPageType5(Integer recordId) {
        requestSimple(
                apiClient.getParkRecordListForInvoice(recordId,
                        20),
                data -> appendInvoices(new ArrayList<>(data.getList()),
                        data.getHasNextPage(), recordId));
    }

    /**
     * The first response always initializes the list and shows it or the empty view, with no
     * enablement or summary work.
     */
    private void appendInvoices(List<InvoiceOrder> list, Integer hasNextPage, Integer recordId) {
        this.hasNextPage = hasNextPage;
        if (invoices == null) {
            invoices = new ArrayList<>(list);
            if (invoices.isEmpty()) {
                getAttachedView().showEmptyView();
            } else {
                getAttachedView().showRecords(invoices);
            }
            return;
        } else {
            // Drops late responses: if two loadMore calls both use last id 40, the first appends
            // and moves the last id on, so the second no longer matches and is ignored.
            if (recordId != 0 && recordId.intValue() != invoices.get(invoices.size() - 1).getRecordId()) {
                return;
            }
            // A cursor of 0 after the first load is a refresh, so old orders and the group lock
            // are discarded.
            if (recordId == 0) {
                invoices.clear();
                selectedGroupId = "-1";
            }
            invoices.addAll(list);
            if (invoices.isEmpty()) {
                getAttachedView().showEmptyView();
            }else{
                // 遍历处理所有的invoice是否可选
                if (recordId != 0) {
                    for (InvoiceOrder order : invoices) {
                        order.setEnable(TextUtils.equals(selectedGroupId, "-1") || TextUtils.equals(selectedGroupId, order.getGroupIdStr()));
                    }
                }
                getAttachedView().refreshList();
                // Counts are recomputed from the orders that remain chosen after paging.
                int chooseNum = 0;
                int accountChoose = 0;
                for (InvoiceOrder order : invoices) {
                    if (order.isChoose()) {
                        chooseNum++;
                        // Amounts are summed as ints straight from getInvoiceAmount, in the same
                        // unit the server uses.
                        accountChoose += order.getInvoiceAmount();
                    }
                }
                getAttachedView().updateSummary(chooseNum, accountChoose);
            }
        }
    }

    /**
     * Asks for the page after the last loaded record; when no page is left it only hides the
     * loading indicator.
     */
    public void loadMore() {
        if (hasNextPage == 1) {
            loadPage(invoices.get(invoices.size() - 1).getRecordId());
        } else {
            getAttachedView().hideLoading();
        }
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Source types other than 2, 4, 5 and 6 make no request at all.
     */
    public void loadPage(Integer recordId) {
        switch (sourceType) {
            case 2:
                loadPageType2(recordId);
                break;
            case 4:
                loadPageType4(recordId);
                break;
            case 5:
                loadPageType5(recordId);
                break;
            case 6:
                loadPageType6(recordId);
                break;
            default:
                break;
        }
    }

    /**
     * Chosen record numbers are joined with commas, so chosen orders "A" and "B" give "A,B";
     * merchantId and groupId come from the last chosen order in list order.
     */
    public void submitSelectedInvoices() {
        StringBuilder sb = new StringBuilder();
        String merchantId = null;
        String groupId = null;
        int totalAmount = 0;
        for (InvoiceOrder invoice : invoices) {
            if (!invoice.isChoose()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(invoice.getRecordNo());
            merchantId = invoice.getMerchantId();
            groupId = invoice.getGroupIdStr();
            totalAmount += invoice.getInvoiceAmount();
        }
        // With nothing chosen the method returns without any request or view call.
        if (sb.length() == 0) {
            return;
        }
        // Mode 3 opens a local invoice form with the total; any other mode asks the server for an
        // invoice URL and opens it as a web page.
        if (mode == 3) {
            getAttachedView().openInvoiceView(totalAmount, sb.toString(), sourceType, merchantId, groupId);
        } else {
            requestSimple(
                    apiClient.getInvoiceUrl(
                            sb.toString(),
                            sourceType, merchantId, groupId),
                    data -> {
                        getAttachedView().openInvoiceWebPage(data.getInvoiceURL());
                    });
        }
    }

    public void toggleOrderChoose(int position) {
        // Positions past the end are ignored.
        if (position > invoices.size() - 1) {
            return;
        }
        InvoiceOrder invoice = invoices.get(position);
        if (!invoice.isEnable()) {
            getAttachedView().showCannotChooseToast();
            return;
        }
        if(invoice.isChoose()){
            invoice.setChoose(false);
        }else{
            invoice.setChoose(true);
        }

        int chooseNum=0;
        int accountChoose=0;
        // selectedGroupId ends up as the group of the last chosen order in list order.
        for (InvoiceOrder item : invoices) {
            if(item.isChoose()) {
                selectedGroupId = item.getGroupIdStr();
                chooseNum++;
                accountChoose += item.getInvoiceAmount();
            }
        }

        if (chooseNum == 0) {
            selectedGroupId = "-1";
        }

        // Example: choosing an order of group "g1" disables every "g2" order; unchoosing it leaves
        // none chosen, so all orders are enabled again.
        for (InvoiceOrder item : invoices) {
            if (chooseNum > 0 && !TextUtils.equals(selectedGroupId, item.getGroupIdStr())) {
                item.setEnable(false);
            } else {
                item.setEnable(true);
            }
        }

        getAttachedView().updateSummary(chooseNum,accountChoose);
        getAttachedView().refreshList();
    }
}
