/** Stand-in for the UnionPay TSM SDK's AppDownloadApplyRequestParams (billing: the TSM service is never reached). */
package com.unionpay.tsmservice.request;

public class AppDownloadApplyRequestParams extends RequestParams {
}
