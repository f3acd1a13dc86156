/*
 * Callbacks the presenter uses to build, refresh and end the bill list.
 */
package com.hikvision.park.customerservice.bill.chooselist;

import com.cloud.api.bean.ParkRecordInfo;

import java.util.List;

interface BillChooseListView {

    void showNoMoreData();

    void refreshList();

    void showBills(List<ParkRecordInfo> records, String constraintDesc);
}
