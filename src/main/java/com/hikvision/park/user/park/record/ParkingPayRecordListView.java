/*
 * What the paid-record presenter calls: showing the first page, a notice that paging has ended,
 * and a refresh after the data changes.
 */
package com.hikvision.park.user.park.record;

import com.cloud.api.bean.ParkRecordInfo;

import java.util.List;

/**
 * ParkingPayRecordListView
 */
interface ParkingPayRecordListView {

  void showRecords(List<ParkRecordInfo> records);

  void showNoMore();

  void onDataSetChanged();
}
