/** Stand-in for the UnionPay TSM SDK's AppDownloadRequestParams (billing: the TSM service is never reached). */
package com.unionpay.tsmservice.request;

public class AppDownloadRequestParams extends RequestParams {
}
