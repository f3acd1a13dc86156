/** Stand-in for the UnionPay TSM SDK's OnlinePaymentVerifyRequestParams (billing: the TSM service is never reached). */
package com.unionpay.tsmservice.request;

public class OnlinePaymentVerifyRequestParams extends RequestParams {
}
