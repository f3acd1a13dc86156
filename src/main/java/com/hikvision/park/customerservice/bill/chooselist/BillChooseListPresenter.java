/*
 * Fetches pages of 20 feedback park records and keeps them in one list that the fragment's adapter
 * also holds. reloadBills stores the request type and asks for the first page with lastRecordId 0.
 * loadMoreBills asks for the page after the last record's id while the server reports a next page.
 */
package com.hikvision.park.customerservice.bill.chooselist;

import com.cloud.api.bean.FeedbackParkRecordList;
import com.cloud.api.bean.ParkRecordInfo;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class BillChooseListPresenter extends BasePresenter<BillChooseListView> {

    private List<ParkRecordInfo> records = new ArrayList<>();
    /**
     * 1 means another page exists; starting at 0 makes loadMoreBills before any response report no
     * more data.
     */
    private Integer hasNextPage = 0;

    private int requestType;

    private void requestBills(final Integer lastRecordId) {
        requestSimple(apiClient.getParkRecordListForFeedback(requestType, lastRecordId,
                20), new ResultListener<FeedbackParkRecordList<ParkRecordInfo>>() {
            @Override
            public void onSuccess(FeedbackParkRecordList<ParkRecordInfo> result) {
                hasNextPage = result.getHasNextPage();
                List<ParkRecordInfo> list = result.getList();
                // First page: an empty list means the adapter is not built yet, so showBills
                // builds it; otherwise the contents are replaced in place and refreshed.
                if (lastRecordId == 0) {
                    if (records.size() == 0) {
                        records.addAll(list);
                        getAttachedView().showBills(records, result.getConstraintDesc());
                    } else {
                        records.clear();
                        records.addAll(list);
                        getAttachedView().refreshList();
                    }
                } else if (!records.isEmpty()
                        && records.get(records.size() - 1).getRecordId() == lastRecordId) {
                    records.addAll(list);
                    getAttachedView().refreshList();
                }
            }
        });
    }

    public void reloadBills(int requestType) {
        this.requestType = requestType;
        requestBills(0);
    }

    public void loadMoreBills() {
        if (hasNextPage.intValue() == 1) {
            requestBills(records.get(records.size() - 1).getRecordId());
        } else {
            getAttachedView().showNoMoreData();
        }
    }
}
