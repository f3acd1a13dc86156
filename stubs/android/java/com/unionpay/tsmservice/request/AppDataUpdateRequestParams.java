/** Stand-in for the UnionPay TSM SDK's AppDataUpdateRequestParams (billing: the TSM service is never reached). */
package com.unionpay.tsmservice.request;

public class AppDataUpdateRequestParams extends RequestParams {
}
