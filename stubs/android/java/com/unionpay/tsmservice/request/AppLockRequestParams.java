/** Stand-in for the UnionPay TSM SDK's AppLockRequestParams (billing: the TSM service is never reached). */
package com.unionpay.tsmservice.request;

public class AppLockRequestParams extends RequestParams {
}
