/*
 * Holds payment settings: the list of enabled payment sequence values and a balance, with a check
 * for whether value 3 is enabled.
 */
package com.hikvision.park.common.payment;

import com.cloud.api.bean.BaseBean;

import java.util.List;

public class PaymentConfigBean extends BaseBean {

    private List<Integer> paymentSeqList;

    private int balance;

    public List<Integer> getPaymentSeqList() {
        return paymentSeqList;
    }

    public boolean isSeqThreeEnabled() {
        // Throws NullPointerException if the list was never set.
        return paymentSeqList.contains(3);
    }

    public void setPaymentSeqList(List<Integer> paymentSeqList) {
        this.paymentSeqList = paymentSeqList;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }
}
