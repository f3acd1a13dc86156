/** Stand-in for the UnionPay TSM SDK's GetAccountBalanceRequestParams (billing: the TSM service is never reached). */
package com.unionpay.tsmservice.request;

public class GetAccountBalanceRequestParams extends RequestParams {
}
