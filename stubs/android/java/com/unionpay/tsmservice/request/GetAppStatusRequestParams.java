/** Stand-in for the UnionPay TSM SDK's GetAppStatusRequestParams (billing: the TSM service is never reached). */
package com.unionpay.tsmservice.request;

public class GetAppStatusRequestParams extends RequestParams {
}
