/** Stand-in for the UnionPay TSM SDK's AppUnlockRequestParams (billing: the TSM service is never reached). */
package com.unionpay.tsmservice.request;

public class AppUnlockRequestParams extends RequestParams {
}
