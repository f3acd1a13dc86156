/*
 * Callbacks the batch-pay presenter drives: showing and refreshing the bill list, the summary of
 * selected count and amount, an error for an empty selection, notices for single rows, and the
 * jump to payment with the selected arrears ids and the loaded payment config.
 */
package com.hikvision.park.user.park.pay;

import com.cloud.api.bean.ParkRecordInfo;
import com.hikvision.common.generic.ModifierData;
import com.hikvision.park.common.payment.PaymentConfigBean;

import java.util.List;

/**
 * ParkingPayView
 */
interface ParkingPayView {

  void showEmptyError();

  void showBills(List<ModifierData<ParkRecordInfo, Boolean>> records);

  void refreshBills();

  void showSummary(int count, int amount);

  void hideSummary();

  void gotoPayment(List<String> arrearsIds, int amount, int clearDiscount, String discountId,
      PaymentConfigBean paymentConfigBean);

  void onItemChanged(int pos);
}
