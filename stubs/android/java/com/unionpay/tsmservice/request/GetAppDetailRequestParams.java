/** Stand-in for the UnionPay TSM SDK's GetAppDetailRequestParams (billing: the TSM service is never reached). */
package com.unionpay.tsmservice.request;

public class GetAppDetailRequestParams extends RequestParams {
}
