/** Stand-in for the UnionPay TSM SDK's PreDownloadRequestParams (billing: the TSM service is never reached). */
package com.unionpay.tsmservice.request;

public class PreDownloadRequestParams extends RequestParams {
}
