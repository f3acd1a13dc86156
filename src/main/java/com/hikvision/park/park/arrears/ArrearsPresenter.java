/*
 * Loads the record detail for the given ids and hands its arrears records and plate number to the
 * attached ArrearsView.
 */
package com.hikvision.park.park.arrears;

import com.cloud.api.bean.ArrearsRecord;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;

/**
 * A presenter for querying the arrears list.
 */

public class ArrearsPresenter extends BasePresenter<ArrearsView> {
    /**
     * One list is reused for every query: it is cleared and refilled each time, so the fragment's
     * adapter, which holds this same object, sees the new contents.
     */
    private ArrayList<ArrearsRecord> arrearsRecords = new ArrayList<>();

    public void queryArrears(String uniqueId, long parkId, long recordId) {
        requestSimple(apiClient.getParkRecordDetailInfo(uniqueId, recordId, parkId, 2, ""),
                index -> {
                    arrearsRecords.clear();
                    // A null arrears info leaves the list empty, so the fragment shows its empty
                    // tip.
                    if (index.getArrearsInfo() != null) {
                        arrearsRecords.addAll(index.getArrearsInfo().getArrearsRecords());
                    }
                    getAttachedView().showArrearsList(arrearsRecords, index.getPlateNo());
                });
    }
}
