/*
 * Loads paid parking records 20 at a time into one list that the view shows. A start id of 0 loads
 * or reloads from the beginning. loadNextPage continues from the last loaded record's id while the
 * server reports another page.
 */
package com.hikvision.park.user.park.record;

import com.cloud.api.bean.ParkRecordInfo;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * ParkingPayRecordListPresenter
 */
public class ParkingPayRecordListPresenter extends BasePresenter<ParkingPayRecordListView> {

  private static final Integer PAGE_SIZE = 20;

  private List<ParkRecordInfo> records = new ArrayList<>();
  /**
   * 1 means the server reported a next page; each response sets it.
   */
  private Integer hasNextPage = 0;

  public void loadRecords(final Integer startId) {
    requestSimple(apiClient.getParkRecordList(3, startId, PAGE_SIZE), pageResult -> {
      hasNextPage = pageResult.getHasNextPage();
      List<ParkRecordInfo> recordInfoList = pageResult.getList();
      if (recordInfoList == null) {
        recordInfoList = new ArrayList<>();
      }
      // The first load calls showRecords with the list, while a reload over existing data clears
      // it and falls through to append and notify.
      if (startId == 0) {
        if (records.size() == 0) {
          records.addAll(recordInfoList);
          getAttachedView().showRecords(records);
          return;
        } else {
          records.clear();
        }
      }
      records.addAll(recordInfoList);
      getAttachedView().onDataSetChanged();
    });
  }

  public void loadNextPage() {
    if (hasNextPage == 1) {
      // The last record's id becomes the start id of the next request, so records must not be
      // empty here.
      ParkRecordInfo lastRecordInfo = records.get(records.size() - 1);
      loadRecords(lastRecordInfo.getRecordId());
    } else {
      getAttachedView().showNoMore();
    }
  }
}
