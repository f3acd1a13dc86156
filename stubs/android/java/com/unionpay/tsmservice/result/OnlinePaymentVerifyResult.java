/** Stand-in for the UnionPay TSM SDK's OnlinePaymentVerifyResult (billing: the TSM service never answers). */
package com.unionpay.tsmservice.result;

public class OnlinePaymentVerifyResult {
}
