/** Stand-in for the UnionPay TSM SDK's AppDeleteRequestParams (billing: the TSM service is never reached). */
package com.unionpay.tsmservice.request;

public class AppDeleteRequestParams extends RequestParams {
}
