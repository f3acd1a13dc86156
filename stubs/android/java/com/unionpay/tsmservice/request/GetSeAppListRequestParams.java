/** Stand-in for the UnionPay TSM SDK's GetSeAppListRequestParams (billing: the TSM service is never reached). */
package com.unionpay.tsmservice.request;

public class GetSeAppListRequestParams extends RequestParams {
}
