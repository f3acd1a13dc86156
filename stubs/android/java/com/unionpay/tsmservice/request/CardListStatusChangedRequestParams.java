/** Stand-in for the UnionPay TSM SDK's CardListStatusChangedRequestParams (billing: the TSM service is never reached). */
package com.unionpay.tsmservice.request;

public class CardListStatusChangedRequestParams extends RequestParams {
}
