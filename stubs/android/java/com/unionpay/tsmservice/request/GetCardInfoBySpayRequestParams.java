/** Stand-in for the UnionPay TSM SDK's GetCardInfoBySpayRequestParams (billing: the TSM service is never reached). */
package com.unionpay.tsmservice.request;

public class GetCardInfoBySpayRequestParams extends RequestParams {
}
