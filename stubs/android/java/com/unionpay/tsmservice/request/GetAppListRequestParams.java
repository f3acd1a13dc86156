/** Stand-in for the UnionPay TSM SDK's GetAppListRequestParams (billing: the TSM service is never reached). */
package com.unionpay.tsmservice.request;

public class GetAppListRequestParams extends RequestParams {
}
