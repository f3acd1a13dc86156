/** Stand-in for the UnionPay TSM SDK's GetCardInfoRequestParams (billing: the TSM service is never reached). */
package com.unionpay.tsmservice.request;

public class GetCardInfoRequestParams extends RequestParams {
}
