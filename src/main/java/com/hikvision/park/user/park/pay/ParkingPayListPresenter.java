/*
 * Keeps the unpaid bills as records paired with a selected flag, lets the user toggle rows or
 * select all, and pays the selected bills in one batch. loadBills fills or refills the shared
 * records list. toggleRecord and selectAll change flags and push the count and amount summary.
 * payBatch totals the selected bills, then either reuses the cached payment config or fetches it
 * before calling gotoPayment. loadBills must complete first, because the other methods iterate
 * records, which stays null until then.
 */
package com.hikvision.park.user.park.pay;

import android.text.TextUtils;

import com.cloud.api.bean.ParkRecordInfo;
import com.cloud.api.bean.PaymentCapacity;
import com.hikvision.common.generic.ModifierData;
import com.hikvision.common.logging.PLog;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.payment.PaymentConfigBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 停车缴费页面P层
 */
public class ParkingPayListPresenter extends BasePresenter<ParkingPayView> {

  /**
   * Same list instance that is handed to showBills, so later clear and addAll calls change what
   * the view shows; the flag is true when a record is selected.
   */
  private List<ModifierData<ParkRecordInfo, Boolean>> records;
  /**
   * Parsed config from the last capacity request, reused while the park id stays the same.
   */
  private PaymentConfigBean paymentCapacity;
  /**
   * Park id of the last capacity request; 0 until the first batch pay.
   */
  private long lastParkId = 0;
  /**
   * Reused across calls and passed to gotoPayment as this same list; payBatch clears it first.
   */
  private ArrayList<String> arrearsIds = new ArrayList<>();

  /**
   * Every record starts unselected.
   */
  private Collection<? extends ModifierData<ParkRecordInfo, Boolean>> toSelectableRecords(
      List<ParkRecordInfo> parkRecordInfo) {
    List<ModifierData<ParkRecordInfo, Boolean>> recordsList = new ArrayList<>();
    for (ParkRecordInfo bean : parkRecordInfo) {
      recordsList.add(new ModifierData<>(bean, false));
    }
    return recordsList;
  }

  private void loadCapacityAndPay(final int totalAmount, long parkId) {
    // Caches the parsed config before moving to payment; 1 and "" are passed as clearDiscount and
    // discountId.
    requestSimple(apiClient.getPaymentCapacity(parkId, 5), capacity -> {
      paymentCapacity = parseCapacity(capacity);
      getAttachedView().gotoPayment(arrearsIds, totalAmount, 1, "", paymentCapacity);
    });
  }

  /**
   * Splits a comma-separated capacity into an ordered integer list and skips empty pieces, e.g.
   * "1,,3" gives [1, 3], and because 3 is present it also copies the balance. An empty capacity
   * leaves the bean without a list, and a non-numeric piece throws NumberFormatException.
   */
  private PaymentConfigBean parseCapacity(PaymentCapacity paymentCapacity) {
    PaymentConfigBean paymentConfigBean = new PaymentConfigBean();
    String capacity = paymentCapacity.getCapacity();
    if (!TextUtils.isEmpty(capacity)) {
      String[] split = capacity.split(",");
      List<Integer> seqList = new ArrayList<>();
      for (String s : split) {
        if (!TextUtils.isEmpty(s)) {
          final int i = Integer.parseInt(s);
          seqList.add(i);
          if (i == 3) {
            paymentConfigBean.setBalance(paymentCapacity.getBalance());
          }
        }
      }
      paymentConfigBean.setPaymentSeqList(seqList);
    }
    return paymentConfigBean;
  }

  public void payBatch() {
    arrearsIds.clear();
    long parkId = 0;
    int totalAmount = 0;
    for (ModifierData<ParkRecordInfo, Boolean> record : records) {
      if (record.getMod()) {
        // The park id of the first selected record decides which capacity is fetched.
        if (parkId == 0) {
          parkId = record.getData().getParkId();
        }
        arrearsIds.add(record.getData().getArrearsId());
        totalAmount += record.getData().getShouldPayLeft();
      }
    }
    // Covers an empty selection, or selected bills that sum to zero or less, e.g. a single bill
    // with 0 left.
    if (arrearsIds.isEmpty() || totalAmount <= 0) {
      PLog.e("Batch pay bill count is empty!");
      getAttachedView().showEmptyError();
    } else {
      // Refetches when no config is cached, when the cached config reports isSeqThreeEnabled, or
      // when the park differs from the last request; otherwise it reuses the cache with no network
      // call.
      if (this.paymentCapacity == null || paymentCapacity.isSeqThreeEnabled() || lastParkId != parkId) {
        this.lastParkId = parkId;
        this.paymentCapacity = null;
        loadCapacityAndPay(totalAmount, parkId);
      } else {
        getAttachedView().gotoPayment(arrearsIds, totalAmount, 1, "", paymentCapacity);
      }
    }
  }

  public void selectAll(boolean selected) {
    int selectedCount = 0;
    int totalAmount = 0;
    for (ModifierData<ParkRecordInfo, Boolean> record : records) {
      // Records in other states keep their current flag and do not count toward the summary.
      if (record.getData().getParkState() == 2) {
        //仅停车状态为2的记录参与选择
        record.setMod(selected);
        if (selected) {
          selectedCount += 1;
          totalAmount += record.getData().getShouldPayLeft();
        }
      }
    }
    // The summary counts only state-2 records that were just set, so with selected false it always
    // hides.
    getAttachedView().refreshBills();
    final ParkingPayView view = getAttachedView();
    if (selectedCount == 0) {
      view.hideSummary();
    } else {
      view.showSummary(selectedCount, totalAmount);
    }
  }

  /**
   * Flips one row, then recounts every selected row, e.g. rows owing 300 and 500 give
   * showSummary(2, 800). It also reports the index of the first state-2 record, which is -1 when
   * there is none.
   */
  public void toggleRecord(int pos) {
    final ModifierData<ParkRecordInfo, Boolean> modifierData = records.get(pos);
    modifierData.setMod(!modifierData.getMod());
    getAttachedView().onItemChanged(pos);
    int selectCount = 0;
    int totalAmount = 0;
    int index = 0;
    int firstUnFinishedPos = -1;
    for (ModifierData<ParkRecordInfo, Boolean> record : records) {
      if (record.getMod()) {
        selectCount += 1;
        totalAmount += record.getData().getShouldPayLeft();
      }
      if (firstUnFinishedPos == -1 && record.getData().getParkState() == 2) {
        firstUnFinishedPos = index;
      }
      index++;
    }

    final ParkingPayView view = getAttachedView();
    if (selectCount == 0) {
      view.hideSummary();
    } else {
      view.showSummary(selectCount, totalAmount);
    }

    getAttachedView().onItemChanged(firstUnFinishedPos);
  }

  public void loadBills() {
    // Fetches the whole list as one page, with Integer.MAX_VALUE as the page size.
    requestSimple(apiClient.getParkRecordList(4, 0, Integer.MAX_VALUE), pageResult -> {
      final List<ParkRecordInfo> recordInfoList = pageResult.getList();
      List<ModifierData<ParkRecordInfo, Boolean>> recordInfos = records;
      // The first load hands a new list to showBills; later loads refill that same list and
      // refresh it, and they hide the summary because every flag resets to unselected.
      if (recordInfos == null) {
        recordInfos = new ArrayList<>();
        records = recordInfos;
        recordInfos.addAll(toSelectableRecords(recordInfoList));
        getAttachedView().showBills(records);
      } else {
        records.clear();
        records.addAll(toSelectableRecords(recordInfoList));
        getAttachedView().refreshBills();
        getAttachedView().hideSummary();
      }
    });
  }
}
