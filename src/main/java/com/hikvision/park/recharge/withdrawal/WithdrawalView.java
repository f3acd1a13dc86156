/*
 * Callbacks WithdrawalPresenter uses to update the withdrawal form's tip text, submit button and
 * success dialog.
 */
package com.hikvision.park.recharge.withdrawal;

import com.cloud.api.bean.WithdrawableAmountInfo;

interface WithdrawalView {

    void showExplain();

    void showWithdrawableInfo(WithdrawableAmountInfo withdrawableAmountInfo);

    void setSubmitEnabled(boolean enabled);

    void showRequestSuccess();

    void showAmountTooSmall();

    void showAmountTooLarge();

}
