package com.hikvision.park.park.arrears;

import com.cloud.api.bean.ArrearsRecord;

import java.util.ArrayList;

/**
 * View interface for display arrears list.
 */

interface ArrearsView {
    /**
     * The list passed is the presenter's shared, mutable instance.
     */
    void showArrearsList(ArrayList<ArrearsRecord> arrearsRecords, String plateNo);
}
