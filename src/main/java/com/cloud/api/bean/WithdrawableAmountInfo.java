/*
 * Read-only withdrawal data from the server; the amount is an Integer in fen, so 1250 means 12.50
 * yuan, and it stays null when absent.
 */
package com.cloud.api.bean;

/**
 * 可提现金额信息
 */
public class WithdrawableAmountInfo extends BaseBean {

    /** 可提现金额，单位分 */
    private Integer withdrawableAmount;
    /** 提现说明 */
    private String explain;

    public String getExplain() {
        return explain;
    }

    public Integer getWithdrawableAmount() {
        return withdrawableAmount;
    }
}
