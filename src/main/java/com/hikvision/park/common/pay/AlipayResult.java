/*
 * Wraps a raw payment result map. getResultStatus returns null until parse has run, and also when
 * the map is null or lacks the key.
 */
package com.hikvision.park.common.pay;

import java.util.Map;

/**
 * 支付宝支付结果
 */
public class AlipayResult {

    private final Map<String, String> rawResult;
    private String resultStatus;

    public AlipayResult(Map<String, String> rawResult) {
        this.rawResult = rawResult;
    }

    /**
     * 从支付宝返回的结果中取出 resultStatus
     */
    public void parse() {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
