/*
 * Loads the withdrawable amount info, checks the form values on each change, and sends the
 * withdrawal request. validateInput stores the amount, account, name and the MD5 of the password,
 * then enables submit, only when every check passes. As a result, submitWithdrawal sends the last
 * values that passed.
 */
package com.hikvision.park.recharge.withdrawal;

import android.text.TextUtils;

import com.cloud.api.bean.WithdrawableAmountInfo;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.MD5Utils;
import com.hikvision.park.common.base.BasePresenter;

public class WithdrawalPresenter extends BasePresenter<WithdrawalView> {

    private WithdrawableAmountInfo withdrawableAmountInfo;
    private int amount;
    private String alipayAccount;
    private String realName;
    private String passwordMd5;

    public void fetchWithdrawableInfo() {
        requestSimple(apiClient.getWithdrawableAmount(), withdrawableAmountInfo -> {
            WithdrawalPresenter.this.withdrawableAmountInfo = withdrawableAmountInfo;
            getAttachedView().showWithdrawableInfo(withdrawableAmountInfo);
        });
    }

    public void submitWithdrawal() {
        // Business type 2 is sent here whatever type was passed to validateInput.
        requestSimple(apiClient.requestWithdrawal(amount, alipayAccount, realName, passwordMd5,
                2), baseBean -> getAttachedView().showRequestSuccess());

    }

    public void validateInput(Integer businessType, Integer amountFen, String alipayAccount,
                      String realName, String password) {
        // Until the info request returns there is no limit to compare with, so validation does
        // nothing and the button keeps its state.
        if (withdrawableAmountInfo == null) {
            PLog.i("Withdrawable amount info is null");
            return;
        }
        if (amountFen == null) {
            PLog.i("Withdrawal amount is null");
            return;
        }
        // Amounts are in fen. The upper bound is the lower of the withdrawable amount and
        // 1,000,000 fen (10,000 yuan), and anything below 10 fen is too small. For example, 500
        // fen with 800 withdrawable passes.
        if (amountFen > withdrawableAmountInfo.getWithdrawableAmount()
                || amountFen > 1000000f) {
            // 大于可提现金额
            getAttachedView().showAmountTooLarge();
            getAttachedView().setSubmitEnabled(false);
        } else if (amountFen < 10f) {
            // 小于0.1元
            getAttachedView().showAmountTooSmall();
            getAttachedView().setSubmitEnabled(false);
        } else {
            // 显示提现说明
            getAttachedView().showExplain();
            // A valid amount still leaves submit disabled without a password, and for types other
            // than 2 it also needs an account and a name.
            if (!TextUtils.isEmpty(password)) {
                if (businessType != 2 && (TextUtils.isEmpty(alipayAccount)
                        || TextUtils
                        .isEmpty(realName))) {
                    getAttachedView().setSubmitEnabled(false);
                } else {
                    this.amount = amountFen;
                    this.alipayAccount = alipayAccount;
                    this.realName = realName;
                    this.passwordMd5 = MD5Utils.getMD5(password);
                    getAttachedView().setSubmitEnabled(true);
                }
            } else {
                getAttachedView().setSubmitEnabled(false);
            }
        }
    }
}
